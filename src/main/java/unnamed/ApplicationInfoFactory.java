/*
 * Supplies the application's ApplicationInfo, read from the provider's context on each get call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationInfoFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;

    private ApplicationInfoFactory(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApplicationInfoFactory create(DependencyProvider<Context> contextProvider) {
        return new ApplicationInfoFactory(contextProvider);
    }

    @Override
    public final Object get() {
        // The context from the provider is dereferenced first, so a null context fails before the
        // null check on the ApplicationInfo runs.
        return (ApplicationInfo) ProvisionChecks.checkNotNull(contextProvider.get().getApplicationInfo(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
