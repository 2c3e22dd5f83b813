/*
 * Builds a ThreadModule from five providers. Each get() call resolves all five in
 * constructor-parameter order and returns a new ThreadModule, so nothing is cached at this level.
 */
package unnamed;

import android.content.Context;

public final class ConfigFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<ClientVersion> clientVersionProvider;
    private final Provider<SignalsManager> signalsManagerProvider;
    private final Provider<ResultCache<CacheKey, CachedSignals>> resultCacheProvider;
    private final Provider<RequestQueue> requestQueueProvider;

    public ConfigFactory(Provider<Context> contextProvider, Provider<ClientVersion> clientVersionProvider,
            Provider<SignalsManager> signalsManagerProvider,
            Provider<ResultCache<CacheKey, CachedSignals>> resultCacheProvider,
            Provider<RequestQueue> requestQueueProvider) {
        this.contextProvider = contextProvider;
        this.clientVersionProvider = clientVersionProvider;
        this.signalsManagerProvider = signalsManagerProvider;
        this.resultCacheProvider = resultCacheProvider;
        this.requestQueueProvider = requestQueueProvider;
    }

    /**
     * The declared Object return type means callers cast the result to ThreadModule themselves.
     */
    @Override
    public final Object get() {
        return new ThreadModule(contextProvider.get(), clientVersionProvider.get(), signalsManagerProvider.get(),
                resultCacheProvider.get(), requestQueueProvider.get());
    }
}
