/*
 * Builds a new ScreenMetrics on every get(). It fetches the Context from its provider each time
 * rather than capturing it at construction.
 */
package unnamed;

import android.content.Context;

public final class ProvidesScreenMetricsFactory implements Factory {
    private final Provider<Context> contextProvider;

    public ProvidesScreenMetricsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return Preconditions.checkNotNull(new ScreenMetrics(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
