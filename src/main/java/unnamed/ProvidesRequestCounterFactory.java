/*
 * Creates a new RequestCounter on each get() or createRequestCounter() call. The static INSTANCE
 * holds only this fieldless factory.
 */
package unnamed;

public final class ProvidesRequestCounterFactory implements Factory {
    private static final ProvidesRequestCounterFactory INSTANCE = new ProvidesRequestCounterFactory();

    public static RequestCounter createRequestCounter() {
        return Preconditions.checkNotNull(new RequestCounter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createRequestCounter();
    }
}
