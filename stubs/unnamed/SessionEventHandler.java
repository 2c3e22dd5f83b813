// Stand-in for the analytics SDK's session event handler (Answers): logs each event to android.util.Log.
package unnamed;

import android.util.Log;

public final class SessionEventHandler {

    public void processEvent(SessionEvent.Builder builder, boolean sync, boolean flush) {
        Log.i("Analytics", "event: " + builder);
    }
}
