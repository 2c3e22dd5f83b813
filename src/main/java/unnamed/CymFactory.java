/*
 * Builds a new cym on every call around the cxq currently supplied by the provider, typed as a cyi
 * of bri and czm.
 */
package unnamed;

public final class CymFactory implements fdd {
    private final dgt module;
    private final fdm<cxq> cxqProvider;

    public CymFactory(dgt module, fdm<cxq> cxqProvider) {
        this.module = module;
        this.cxqProvider = cxqProvider;
    }

    @Override
    public final Object a() {
        return (cyi<bri, czm>) fdi.a(new cym(this.cxqProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
