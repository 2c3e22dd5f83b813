/*
 * On each get call, submits a SignalLoader for the provided source and context to the provided
 * TaskExecutor and returns the resulting future. Signal collection therefore runs on that executor
 * rather than on the caller's thread.
 */
package unnamed;

import android.content.Context;

public final class SignalsProviderFactory2 implements DependencyFactory {
    private final DependencyProvider<SignalsSource> runnerProvider;
    private final DependencyProvider<Context> contextProvider;
    private final DependencyProvider<TaskExecutor> executorProvider;

    private SignalsProviderFactory2(DependencyProvider<SignalsSource> runnerProvider,
            DependencyProvider<Context> contextProvider, DependencyProvider<TaskExecutor> executorProvider) {
        this.runnerProvider = runnerProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    public static SignalsProviderFactory2 create(DependencyProvider<SignalsSource> runnerProvider,
            DependencyProvider<Context> contextProvider, DependencyProvider<TaskExecutor> executorProvider) {
        return new SignalsProviderFactory2(runnerProvider, contextProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // The source and the context are resolved on the calling thread before submission; only
        // the collect call itself runs inside the submitted task.
        SignalsSource runner = runnerProvider.get();
        Context context = contextProvider.get();
        // The executor provider is read last, inside this expression, and its submit result is
        // checked for null.
        return (ObservableFuture) ProvisionChecks.checkNotNull(executorProvider.get().submit(
                new SignalLoader(runner, context)), "Cannot return null from a non-@Nullable @Provides method");
    }
}
