/*
 * Posted one second after the pass list stops scrolling, it returns early when an ad was already
 * shown, the screen stopped, scrolling resumed or the show_native_ads_passes_screen preference
 * (default true) is off; exceptions are reported, not thrown.
 */
package com.talnotor.iss.activies;

import unnamed.ErrorReporter2;
import unnamed.PreferencesHelper;

final class DelayedNativeAdCheck implements Runnable {
    final PassesActivity activity;

    DelayedNativeAdCheck(PassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.nativeAdShown || activity.isStopped || activity.isScrolling) {
                return;
            }
            if (activity.nativeAdShown || !PreferencesHelper.getBoolean2(activity, "show_native_ads_passes_screen", true)) {
                return;
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
    }
}
