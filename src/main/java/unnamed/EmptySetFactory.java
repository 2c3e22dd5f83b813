/*
 * Obtained only through of(); a() returns Collections.emptySet(), an immutable set, so callers
 * that add to it get UnsupportedOperationException.
 */
package unnamed;

public final class EmptySetFactory implements fdd {
    private final dho module;

    private EmptySetFactory(dho module) {
        this.module = module;
    }

    public static EmptySetFactory of(dho module) {
        return new EmptySetFactory(module);
    }

    @Override
    public final Object a() {
        return (java.util.Set) fdi.a(java.util.Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
