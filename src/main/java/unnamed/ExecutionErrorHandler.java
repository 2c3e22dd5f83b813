/*
 * Singleton transform that unwraps an ExecutionException and returns a future that has already
 * failed with its cause.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

final class ExecutionErrorHandler implements AsyncTransform {

    static final AsyncTransform instance = new ExecutionErrorHandler();

    private ExecutionErrorHandler() {

    }

    @Override
    public final ObservableFuture apply(Object e) {
        // Any input other than an ExecutionException throws ClassCastException here.
        return FutureUtils.immediateFailed(((ExecutionException) e).getCause());
    }
}
