package unnamed;

/**
 * Runnable that logs an interstitial request when the fragment holds an interstitial manager, the
 * activity has no ad sessions and ads are not blocked.
 */
final class VideoFragment$32 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$32(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        if (this.fragment.interstitialAd != null) {
            InterstitialAdManager adManager = this.fragment.interstitialAd;
            if (!InterstitialAdManager.hasAdSessions(this.fragment.getActivity()) && !this.fragment.adHelper.adsBlocked) {
                adManager = this.fragment.interstitialAd;
                Logger.log("LynxDebug", "Interstitial requested in VideoFragment, full screen");
            }
        }
    }
}
