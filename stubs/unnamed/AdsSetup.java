// Stand-in for Google Mobile Ads' MobileAds as SplashActivity names it (same as bdg).
package unnamed;

import android.content.Context;

public final class AdsSetup {

    public static void initialize(Context context, String appId) {
        bdg.a(context, appId);
    }

    public static void setMuted(boolean muted) {
        bdg.a(muted);
    }
}
