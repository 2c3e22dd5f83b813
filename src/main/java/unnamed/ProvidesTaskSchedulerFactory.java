/*
 * Provides a fresh TaskScheduler per get() or createTaskScheduler() call. getInstance() always
 * returns the one factory created when the class initialises.
 */
package unnamed;

public final class ProvidesTaskSchedulerFactory implements Factory {
    private static final ProvidesTaskSchedulerFactory INSTANCE = new ProvidesTaskSchedulerFactory();

    public static ProvidesTaskSchedulerFactory getInstance() {
        return INSTANCE;
    }

    public static TaskScheduler createTaskScheduler() {
        return Preconditions.checkNotNull(new TaskScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createTaskScheduler();
    }
}
