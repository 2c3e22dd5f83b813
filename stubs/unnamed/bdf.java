// Stand-in for the Google Mobile Ads interstitial (obfuscated name bdf): no ad ever fills, so it is never loaded.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class bdf {

    private static final String TAG = "AdsStandIn";

    /** The loaded state: its a() (isLoaded) always answers false. */
    public final State a = new State();

    private final Context context;
    private String adUnitId;
    private bcy listener;
    private boolean immersive;

    public bdf(Context context) {
        this.context = context;
    }

    /** Immersive mode. */
    public void a(boolean immersive) {
        this.immersive = immersive;
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Ad listener. */
    public void a(bcy listener) {
        this.listener = listener;
    }

    /** Load: reports a no-fill failure to the listener on the main looper. */
    public void a(AdRequest request) {
        Log.d(TAG, "interstitial load for " + adUnitId + ": no fill");
        final bcy target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class State {

        /** isLoaded: no ad ever fills. */
        public boolean a() {
            return false;
        }

        /** show: only reached once loaded, which never happens here. */
        public void b() {
            Log.d(TAG, "interstitial show without a loaded ad");
        }
    }
}
