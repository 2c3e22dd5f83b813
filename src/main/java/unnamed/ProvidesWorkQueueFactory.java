/*
 * Provides a fresh WorkQueue per get() or createWorkQueue() call. getInstance() always returns the
 * same factory, so callers sharing it still get separate queues.
 */
package unnamed;

public final class ProvidesWorkQueueFactory implements Factory {
    private static final ProvidesWorkQueueFactory INSTANCE = new ProvidesWorkQueueFactory();

    public static ProvidesWorkQueueFactory getInstance() {
        return INSTANCE;
    }

    public static WorkQueue createWorkQueue() {
        return Preconditions.checkNotNull(new WorkQueue(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return createWorkQueue();
    }
}
