// Stand-in for Google Mobile Ads' MobileAds.setAppMuted as InterstitialAdManager names it: hands on to MobileAds.
package unnamed;

import com.google.android.gms.ads.MobileAds;

public final class AudioSettings {

    public static void setMuted(boolean muted) {
        MobileAds.setAppMuted(muted);
    }
}
