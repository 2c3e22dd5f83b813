/*
 * Supplies the application's package name, read from the provider's context on each get call.
 */
package unnamed;

import android.content.Context;

public final class PackageNameFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;

    private PackageNameFactory(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PackageNameFactory create(DependencyProvider<Context> contextProvider) {
        return new PackageNameFactory(contextProvider);
    }

    @Override
    public final Object get() {
        // The name goes through the same non-null provision check as the other factories, and the
        // context is dereferenced before that check.
        return (String) ProvisionChecks.checkNotNull(contextProvider.get().getPackageName(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
