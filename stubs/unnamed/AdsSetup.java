// Stand-in for Google Mobile Ads' MobileAds as SplashActivity names it: hands on to MobileAds.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class AdsSetup {

    public static void initialize(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    public static void setMuted(boolean muted) {
        MobileAds.setAppMuted(muted);
    }
}
