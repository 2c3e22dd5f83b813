/*
 * Supplies the PackageInfo for the package named by the ApplicationInfo provider, using the
 * context's package manager through PackageInfoLoader; both providers are read on each get call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.annotation.Nullable;

public final class PackageInfoFactory implements DependencyFactory {
    private final DependencyProvider<Context> contextProvider;
    private final DependencyProvider<ApplicationInfo> applicationInfoProvider;

    private PackageInfoFactory(DependencyProvider<Context> contextProvider,
            DependencyProvider<ApplicationInfo> applicationInfoProvider) {
        this.contextProvider = contextProvider;
        this.applicationInfoProvider = applicationInfoProvider;
    }

    public static PackageInfoFactory create(DependencyProvider<Context> contextProvider,
            DependencyProvider<ApplicationInfo> applicationInfoProvider) {
        return new PackageInfoFactory(contextProvider, applicationInfoProvider);
    }

    @Override
    @Nullable
    public final Object get() {
        // There is no non-null check here, unlike the sibling factories: when the package is not
        // found the loader returns null and get passes it on, which matches the Nullable marking.
        return PackageInfoLoader.getPackageInfo(contextProvider.get(), applicationInfoProvider.get());
    }
}
