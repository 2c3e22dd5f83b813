/*
 * Creates a new ContextBoundComponent from the provider's context on every get call; nothing is
 * cached, so each caller gets its own instance.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundComponentFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;

    public ContextBoundComponentFactory(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ContextBoundComponent(contextProvider.get());
    }
}
