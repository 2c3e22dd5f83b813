// Stand-in for the analytics SDK's background session-timeout state (Answers BackgroundManager): plain fields.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plain public timeout fields; without an argument it creates a single-thread scheduler.
 */
public final class SessionTimeoutMonitor {

    public volatile boolean paused;
    public boolean enabled;
    public final AtomicReference<ScheduledFuture> pendingTask = new AtomicReference<>();
    public final ScheduledExecutorService executor;

    public SessionTimeoutMonitor(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public SessionTimeoutMonitor() {
        this(Executors.newSingleThreadScheduledExecutor());
    }
}
