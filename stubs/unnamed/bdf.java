// Stand-in for the Google Mobile Ads interstitial (obfuscated name bdf): nothing in the app loads one, so it is never loaded.
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class bdf {

    private static final String TAG = "AdsStandIn";

    /** The loaded state: its a() (isLoaded) always answers false. */
    public final State a = new State();

    private final Context context;
    private String adUnitId;
    private AdListener listener;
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
    public void a(AdListener listener) {
        this.listener = listener;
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
