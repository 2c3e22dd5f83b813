/*
 * Holder with final package-private fields: two task executors, the remote stream client, and a
 * lazily resolved fetcher. StreamFetchCallable and FallbackCallback read these fields directly.
 */
package unnamed;

public final class RequestComponents {
    final TaskExecutor primaryExecutor;
    final TaskExecutor secondaryExecutor;
    final RemoteAdRequestClient remoteClient;
    final LazyDependency<AdRequestFetcher> fetcherProvider;

    public RequestComponents(TaskExecutor primaryExecutor,
            TaskExecutor secondaryExecutor,
            RemoteAdRequestClient remoteClient,
            LazyDependency<AdRequestFetcher> fetcherProvider) {
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = secondaryExecutor;
        this.remoteClient = remoteClient;
        this.fetcherProvider = fetcherProvider;
    }
}
