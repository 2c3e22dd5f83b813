// Stand-in for the analytics SDK's session-timeout task (Answers): clears the pending task and logs.
package unnamed;

import android.util.Log;

public final class SessionTimeoutTask implements Runnable {

    private final SessionTimeoutMonitor monitor;

    public SessionTimeoutTask(SessionTimeoutMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.pendingTask.set(null);
        Log.d("Analytics", "session timed out in background");
    }
}
