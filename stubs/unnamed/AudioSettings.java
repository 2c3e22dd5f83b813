// Stand-in for Google Mobile Ads' MobileAds.setAppMuted as InterstitialAdManager names it (same as bdg).
package unnamed;

public final class AudioSettings {

    public static void setMuted(boolean muted) {
        bdg.a(muted);
    }
}
