/*
 * Defers a Runnable: run() does not call the wrapped task itself but submits a DeferredRunnable,
 * carrying the ThreadModule and the task, to SdkExecutors.backgroundExecutor.
 */
package unnamed;

final class ExecutorRunnable implements Runnable {
    private final ThreadModule config;
    private final Runnable runnable;

    @Override
    public final void run() {
        ThreadModule config = this.config;
        Runnable runnable = this.runnable;
        SdkExecutors.backgroundExecutor.execute(new DeferredRunnable(config, runnable));
    }

    ExecutorRunnable(ThreadModule config, Runnable runnable) {
        this.config = config;
        this.runnable = runnable;
    }
}
