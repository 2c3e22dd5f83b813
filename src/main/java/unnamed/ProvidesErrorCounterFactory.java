/*
 * Hands out a new ErrorCounter on every get(). The static INSTANCE is the factory itself, not a
 * shared counter.
 */
package unnamed;

public final class ProvidesErrorCounterFactory implements Factory {
    private static final ProvidesErrorCounterFactory INSTANCE = new ProvidesErrorCounterFactory();

    public static ProvidesErrorCounterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new expression is never null, so this check always passes.
     */
    public static ErrorCounter createErrorCounter() {
        return Preconditions.checkNotNull(new ErrorCounter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createErrorCounter();
    }
}
