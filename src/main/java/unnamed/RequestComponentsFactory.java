/*
 * Builds a RequestComponents on each get call. The two executors and the remote client come from
 * their providers right away. The fetcher provider is not called here; DependencyCaching.asLazy
 * wraps it instead.
 */
package unnamed;

public final class RequestComponentsFactory implements DependencyFactory {
    private final DependencyProvider<TaskExecutor> primaryExecutorProvider;
    private final DependencyProvider<TaskExecutor> secondaryExecutorProvider;
    private final DependencyProvider<RemoteAdRequestClient> remoteClientProvider;
    private final DependencyProvider<AdRequestFetcher> fetcherProvider;

    public RequestComponentsFactory(DependencyProvider<TaskExecutor> primaryExecutorProvider,
            DependencyProvider<TaskExecutor> secondaryExecutorProvider,
            DependencyProvider<RemoteAdRequestClient> remoteClientProvider,
            DependencyProvider<AdRequestFetcher> fetcherProvider) {
        this.primaryExecutorProvider = primaryExecutorProvider;
        this.secondaryExecutorProvider = secondaryExecutorProvider;
        this.remoteClientProvider = remoteClientProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public final Object get() {
        // Arguments are positional. The first executor provider fills primaryExecutor and the
        // second fills secondaryExecutor. Both have the same type, so swapping them would still
        // compile.
        return new RequestComponents(primaryExecutorProvider.get(), secondaryExecutorProvider.get(),
                remoteClientProvider.get(),
                DependencyCaching.asLazy(fetcherProvider));
    }
}
