/*
 * Creates a new RequestDependencies on every get call from a context, a ClientInfo, a
 * TransactionConfig and an Executor, each read from its provider at that moment.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RequestDependenciesFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;
    private final DependencyProvider<ClientInfo> cacheConfigProvider;
    private final DependencyProvider<TransactionConfig> configProvider;
    private final DependencyProvider<Executor> executorProvider;

    public RequestDependenciesFactory(DependencyProvider<Context> contextProvider,
            DependencyProvider<ClientInfo> cacheConfigProvider, DependencyProvider<TransactionConfig> configProvider,
            DependencyProvider<Executor> executorProvider) {
        this.contextProvider = contextProvider;
        this.cacheConfigProvider = cacheConfigProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // ServerTransactionFactory reads the context, cacheStore, transactionSource and executor
        // fields of this object when a preset response is configured, so the constructor order
        // here must stay in line with those fields.
        return new RequestDependencies(contextProvider.get(),
                cacheConfigProvider.get(),
                configProvider.get(),
                executorProvider.get());
    }
}
