// Stand-in for the analytics SDK's entry point (Answers): accepts events and writes them to android.util.Log only.
package unnamed;

import android.util.Log;

public final class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    /** Purchase events go to logEvent(String) when true, else to the tracker. */
    public boolean enabled;
    /** Custom events are dropped with a warning when true. */
    public boolean eventsDisabled;
    public final Tracker tracker = new Tracker();
    public final SessionRecorder sessionRecorder = new SessionRecorder();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void logEvent() {
        Log.i(TAG, "event");
    }

    public static void logEvent(String name) {
        Log.i(TAG, "event: " + name);
    }

    public static void logDisabledWarning(String method) {
        Log.w(TAG, method + " called while events are disabled");
    }

    public void logEvent(AnalyticsEvent event) {
        Log.i(TAG, "event: " + event);
    }

    public void logLogin(SignInEvent event) {
        Log.i(TAG, "login: " + event);
    }
}
