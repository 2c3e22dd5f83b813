package unnamed;

/**
 * Runnable that, while the fragment is active, may show the rate prompt and then calls
 * VideoFragment.access$4800 whether or not it was shown. The RatePrompt is created on first use
 * and kept in controlsHelper, so later runs reuse it and its counters.
 */
final class VideoFragment$43 implements Runnable {
    final VideoFragment fragment;

    VideoFragment$43(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    public final void run() {
        try {
            if (this.fragment.isActive()) {
                if (this.fragment.controlsHelper == null) {
                    this.fragment.controlsHelper = new RatePrompt(this.fragment.getActivity(), this.fragment.getView(), this.fragment);
                }
                RatePrompt prompt = this.fragment.controlsHelper;
                boolean neverRate = PreferencesHelper.getBoolean2(prompt.context, "never_rate", false);
                Logger.log("RateUtil", "Number of successful views:  " + prompt.launchCount);
                // last_menu_selection defaults to 1, so an unset value counts as watching live
                // cameras; a prompt already shown or dismissed is skipped.
                if (!prompt.shown && !prompt.dismissed && (PreferencesHelper.getInt2(prompt.context, "last_menu_selection", 1) == 0 || PreferencesHelper.getInt2(prompt.context, "last_menu_selection", 1) == 1)) {
                    Logger.log("RateUtil", "is watching live cameras, snack is able to be shown");
                    // Example with launchThreshold 3 and launchLimit 10: counts 3, 10, 20 and 30
                    // qualify, and 0 never does.
                    if (!neverRate && prompt.launchCount > 0 && (prompt.launchCount == prompt.launchThreshold || prompt.launchCount % prompt.launchLimit == 0)) {
                        Logger.log("RateUtil", "never clicked on rate me and time for rating");
                        if (prompt.host.get().isVideoAvailable()) {
                            Logger.log("RateUtil", "Video is available");
                            prompt.show();
                        } else {
                            Logger.log("RateUtil", "Video it's not available");
                        }
                    }
                }
                VideoFragment.access$4800(this.fragment);
            }
        } catch (Exception e) {
            ErrorReporter2.report(e);
        }
    }
}
