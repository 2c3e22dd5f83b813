/*
 * Supplies the module's field a on each call, passed through fdi.a and cast to cbg.
 */
package unnamed;

public final class CbgFactory implements fdd {
    private final dgt module;

    public CbgFactory(dgt module) {
        this.module = module;
    }

    @Override
    public final Object a() {
        return (cbg) fdi.a(this.module.a, "Cannot return null from a non-@Nullable @Provides method");
    }
}
