/*
 * Exposes the cni from the given provider as a CollectorFactory; the cast throws
 * ClassCastException unless that cni also implements CollectorFactory. AppComponent passes its own
 * cniProvider here.
 */
package unnamed;

public final class CollectorFactoryProvider implements fdd {
    private final dgt module;
    private final fdm<cni> collectorFactoryProvider;

    public CollectorFactoryProvider(dgt module, fdm<cni> collectorFactoryProvider) {
        this.module = module;
        this.collectorFactoryProvider = collectorFactoryProvider;
    }

    @Override
    public final Object a() {
        return (CollectorFactory) fdi.a(this.collectorFactoryProvider.a(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
