/*
 * Supplies the String from bkr.f() on each call, passed through fdi.a.
 */
package unnamed;

public final class StringFactory implements fdd {
    private final dgt module;

    public StringFactory(dgt module) {
        this.module = module;
    }

    @Override
    public final Object a() {
        return (java.lang.String) fdi.a(bkr.f(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
