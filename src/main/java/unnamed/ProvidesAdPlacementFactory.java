/*
 * Supplies the placement held in a NetworkModule's params, reading module.params afresh on every
 * get() and passing the placement through Preconditions.checkNotNull.
 */
package unnamed;

public final class ProvidesAdPlacementFactory implements Factory {
    private final NetworkModule module;

    public ProvidesAdPlacementFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(module.params.getPlacement(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
