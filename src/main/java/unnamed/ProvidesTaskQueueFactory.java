/*
 * Provides a fresh TaskQueue per get(). getInstance() always returns the factory object created at
 * class initialisation, so sharing the factory never shares a queue.
 */
package unnamed;

public final class ProvidesTaskQueueFactory implements Factory {
    private static final ProvidesTaskQueueFactory INSTANCE = new ProvidesTaskQueueFactory();

    public static ProvidesTaskQueueFactory getInstance() {
        return INSTANCE;
    }

    public static TaskQueue createTaskQueue() {
        return Preconditions.checkNotNull(new TaskQueue(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createTaskQueue();
    }
}
