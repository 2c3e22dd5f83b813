/*
 * Builds a new RemoteAdRequestClient from the provider's context on each get call, so each caller
 * gets its own connection and request state.
 */
package unnamed;

import android.content.Context;

public final class RemoteAdRequestClientFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;

    public RemoteAdRequestClientFactory(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return (RemoteAdRequestClient) ProvisionChecks.checkNotNull(new RemoteAdRequestClient(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
