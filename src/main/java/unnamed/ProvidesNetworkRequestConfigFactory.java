/*
 * Builds a new NetworkRequestConfig from the NetworkModule's params on every get().
 */
package unnamed;

public final class ProvidesNetworkRequestConfigFactory implements Factory {
    private final NetworkModule module;

    public ProvidesNetworkRequestConfigFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Reading module.params once into a local means format, size, placement and options all
        // come from one Params object, even if the field is reassigned meanwhile.
        NetworkModule.Params params = module.params;
        return Preconditions.checkNotNull(
                new NetworkRequestConfig(params.getFormat(), params.getSize(),
                        new PlacementHolder(params.getPlacement()),
                        params.getOptions()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
