/*
 * Supplies the value of clj.E() on each call, passed through fdi.a and cast to bzu.
 */
package unnamed;

public final class BzuFactory implements fdd {
    private final dhe module;

    public BzuFactory(dhe module) {
        this.module = module;
    }

    @Override
    public final Object a() {
        return (bzu) fdi.a(clj.E(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
