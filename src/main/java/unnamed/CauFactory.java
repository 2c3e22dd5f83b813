/*
 * Supplies clj.i() on each call, passed through fdi.a and cast to cau.
 */
package unnamed;

public final class CauFactory implements fdd {
    private final dgt module;

    public CauFactory(dgt module) {
        this.module = module;
    }

    @Override
    public final Object a() {
        return (cau) fdi.a(clj.i(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
