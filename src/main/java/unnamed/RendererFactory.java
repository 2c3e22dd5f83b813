/*
 * Provision factory that builds a new AdapterRenderer on each get call from four injected
 * dependencies. It returns the renderer as an AdRenderer after a not-null check.
 */
package unnamed;

/** Provides the {@link AdapterRenderer}. */
public final class RendererFactory implements ProvisionFactory {

  private final InstanceProvider<TaskPipeline> requestBuilderProvider;
  private final InstanceProvider<AdConfigStore> configProvider;
  private final InstanceProvider<AdapterLoader> loaderProvider;
  private final InstanceProvider<MediationAdapterSource> adapterProvider;

  public RendererFactory(
      InstanceProvider<TaskPipeline> requestBuilderProvider,
      InstanceProvider<AdConfigStore> configProvider,
      InstanceProvider<AdapterLoader> loaderProvider,
      InstanceProvider<MediationAdapterSource> adapterProvider) {
    this.requestBuilderProvider = requestBuilderProvider;
    this.configProvider = configProvider;
    this.loaderProvider = loaderProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public final Object get() {
    // All four providers are resolved on each call, before the renderer is built.
    TaskPipeline requestBuilder = requestBuilderProvider.get();
    AdConfigStore config = configProvider.get();
    AdapterLoader loader = loaderProvider.get();
    MediationAdapterSource adapter = adapterProvider.get();
    // The constructor takes the adapter source before the loader, which is not the order of the
    // fields. Keep this argument order when changing either signature.
    return (AdRenderer) ProvisionChecks.checkNotNull(
        new AdapterRenderer(
            requestBuilder,
            config,
            adapter,
            loader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
