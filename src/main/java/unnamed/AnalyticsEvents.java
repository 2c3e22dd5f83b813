/*
 * Builds one analytics event with the stored last_menu_selection value (default 1), the OS and app
 * versions when non-empty, and the caller's origin tag, then logs it through the Analytics
 * singleton. Any exception, including one from a null from, goes to ErrorReporter2 instead of
 * propagating.
 */
package unnamed;

import android.content.Context;

public final class AnalyticsEvents {
    public static void send(Context context, String from) {
        try {
            AnalyticsEvent event = new AnalyticsEvent();
            event.putNumberAttribute("lastCameraWatched", PreferencesHelper.getInt2(context, "last_menu_selection", 1));
            String version = DeviceInfo.getOsVersion();
            if (version != null) {
                if (!version.isEmpty()) {
                    event.putStringAttribute("androidVersion", version);
                }
            }

            version = DeviceInfo.getAppVersion(context);
            if (version != null) {
                if (!version.isEmpty()) {
                    event.putStringAttribute("appVersion", version);
                }
            }

            if (!from.isEmpty()) {
                event.putStringAttribute("from", from);
            }

            Analytics.getInstance().logEvent(event);
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }

    }

}
