/*
 * When run, cancels the held future and passes true so a task already running may be interrupted.
 */
package unnamed;

final class CancelTask implements Runnable {

    private final ObservableFuture future;

    @Override
    public final void run() {
        future.cancel(true);
    }

    CancelTask(ObservableFuture future) {
        this.future = future;
    }
}
