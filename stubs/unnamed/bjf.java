// Stand-in for the Google Mobile Ads banner view manager (obfuscated name bjf): holds size, ad unit and listener; no ad ever fills. The interstitial stand-in loads through it too.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class bjf {

    /** The ad listener. */
    public AdListener e;

    private AdSize size;
    private String adUnitId;

    public AdSize a() {
        return size;
    }

    public String b() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        this.e = listener;
    }

    public void a(AdSize size) {
        this.size = size;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: reports a no-fill failure to the listener on the main looper. */
    public void a(AdRequest request) {
        Log.d("AdsStandIn", "ad load for " + adUnitId + ": no fill");
        final AdListener target = e;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
