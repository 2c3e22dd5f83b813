/*
 * Chooses one of two rewarded renderers each time get is called, based on the request's enabled
 * features. It returns the chosen renderer as an AdRenderer.
 */
package unnamed;

public final class RendererSelectorFactory implements ProvisionFactory {

  /**
   * Despite its name, this supplies the renderer that uses LegacyRewardedCallback, which is chosen
   * when "new_rewarded" is absent.
   */
  private final InstanceProvider<AdapterRenderer<RewardedAdComponents, RewardedAdInterface, LegacyRewardedCallback>> rewardedRendererProvider;
  /**
   * Supplies the renderer that uses RewardedCallback, which is chosen only when "new_rewarded" is
   * enabled.
   */
  private final InstanceProvider<AdapterRenderer<RewardedAdComponents, RewardedAdInterface, RewardedCallback>> defaultRendererProvider;
  private final InstanceProvider<AdRequestParams> flagsProvider;

  public RendererSelectorFactory(
      InstanceProvider<AdapterRenderer<RewardedAdComponents, RewardedAdInterface, LegacyRewardedCallback>> rewardedRendererProvider,
      InstanceProvider<AdapterRenderer<RewardedAdComponents, RewardedAdInterface, RewardedCallback>> defaultRendererProvider,
      InstanceProvider<AdRequestParams> flagsProvider) {
    this.rewardedRendererProvider = rewardedRendererProvider;
    this.defaultRendererProvider = defaultRendererProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public final Object get() {
    AdRenderer renderer;
    // The flags are read on every call, and only the chosen provider is invoked.
    if (flagsProvider.get().enabledFeatures.contains("new_rewarded")) {
      renderer = (AdRenderer) defaultRendererProvider.get();
    } else {
      renderer = (AdRenderer) rewardedRendererProvider.get();
    }
    return (AdRenderer) ProvisionChecks.checkNotNull(
        renderer, "Cannot return null from a non-@Nullable @Provides method");
  }
}
