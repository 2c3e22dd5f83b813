/*
 * One shared factory instance; every call to a() still creates a fresh egk, typed as egi.
 */
package unnamed;

public final class EgiFactory implements fdd {
    private static final EgiFactory INSTANCE = new EgiFactory();

    public static EgiFactory create() {
        return INSTANCE;
    }

    @Override
    public final Object a() {
        return (egi) fdi.a(new egk(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
