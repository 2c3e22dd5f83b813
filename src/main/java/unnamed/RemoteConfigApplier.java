package unnamed;

import android.app.Activity;

/**
 * Applies a freshly loaded remote configuration to what the splash set up before it was known:
 * the interstitial sound setting (SplashActivity.onCreate set it from the stored value).
 */
public final class RemoteConfigApplier {

    private RemoteConfigApplier() {
    }

    public static void apply(Activity activity, Object unused) {
        AdsSetup.setMuted(PreferencesHelper.getBoolean2(activity, "should_mute_interstitial", true));
    }
}
