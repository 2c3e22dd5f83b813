/*
 * Provides a fresh DefaultThrottler per get(), exposed under the Throttler type. getInstance()
 * always returns the one static factory object.
 */
package unnamed;

public final class ProvidesThrottlerFactory implements Factory {
    private static final ProvidesThrottlerFactory INSTANCE = new ProvidesThrottlerFactory();

    public static ProvidesThrottlerFactory getInstance() {
        return INSTANCE;
    }

    public static Throttler createThrottler() {
        return Preconditions.checkNotNull(new DefaultThrottler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createThrottler();
    }
}
