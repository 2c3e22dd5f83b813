/*
 * Every lifecycle callback except onActivityCreated is recorded, and pause and resume also drive a
 * session timer shared through SessionTimeoutMonitor. A pause schedules a SessionTimeoutTask to
 * run 5 s later, and a resume before then cancels it, so the task only runs after 5 s without a
 * resume.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Forwards activity lifecycle events to the session recorder and the session timeout monitor.
 */
final class LifecycleTracker extends ActivityLifecycleWatcher.LifecycleCallbacks {
    private final SessionRecorder sessionRecorder;
    private final SessionTimeoutMonitor sessionTimer;

    public LifecycleTracker(final SessionRecorder sessionRecorder,
                            final SessionTimeoutMonitor sessionTimer) {
        this.sessionRecorder = sessionRecorder;
        this.sessionTimer = sessionTimer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Activity activity) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityStarted(final Activity activity) {
        sessionRecorder.recordLifecycle(activity, SessionEvent.LifecycleEventType.START);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        sessionRecorder.recordLifecycle(activity, SessionEvent.LifecycleEventType.RESUME);

        // cancel the task scheduled on the last pause, if any
        sessionTimer.paused = false;
        // getAndSet takes the pending task and clears the slot in one atomic step; cancel(false)
        // does not interrupt a task that is already running.
        final ScheduledFuture pending = sessionTimer.pendingTask.getAndSet(null);
        if (pending != null) {
            pending.cancel(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityPaused(final Activity activity) {
        sessionRecorder.recordLifecycle(activity, SessionEvent.LifecycleEventType.PAUSE);

        // schedule the timeout task once per pause
        if (sessionTimer.enabled && !sessionTimer.paused) {
            sessionTimer.paused = true;
            try {
                // compareAndSet stores the new future only if no task is already held in the slot.
                sessionTimer.pendingTask.compareAndSet(null,
                        sessionTimer.executor.schedule(new SessionTimeoutTask(sessionTimer),
                                5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                // If the executor rejects the task, nothing is stored and paused stays true, so no
                // further timeout is scheduled until a resume.
                LogProvider.getLogger().log("Answers");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityStopped(final Activity activity) {
        sessionRecorder.recordLifecycle(activity, SessionEvent.LifecycleEventType.STOP);
    }
}
