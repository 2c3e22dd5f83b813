/*
 * Builds a new cxu on every call around the cxq currently supplied by the provider, typed as a cyi
 * of bri and czl.
 */
package unnamed;

public final class CxuFactory implements fdd {
    private final dgt module;
    private final fdm<cxq> cxqProvider;

    public CxuFactory(dgt module, fdm<cxq> cxqProvider) {
        this.module = module;
        this.cxqProvider = cxqProvider;
    }

    @Override
    public final Object a() {
        return (cyi<bri, czl>) fdi.a(new cxu(this.cxqProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
