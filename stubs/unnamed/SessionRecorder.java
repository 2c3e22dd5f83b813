// Stand-in for the analytics SDK's session recorder (Answers SessionAnalyticsManager): logs lifecycle events.
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class SessionRecorder {

    public final SessionEventHandler eventHandler = new SessionEventHandler();

    public void recordLifecycle(Activity activity, SessionEvent.LifecycleEventType type) {
        Log.i("Analytics", type + " " + activity.getClass().getSimpleName());
    }
}
