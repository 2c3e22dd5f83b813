/*
 * Abstract holder that exposes the request factory, request store, coordinator components,
 * renderer source, ad config, loader and components for one rewarded ad.
 */
package unnamed;

/** Encapsulates the {@link RewardedAdComponents} for a particular rewarded ad. */
public abstract class RewardedComponentHolder extends AdComponentHolder {
  public abstract AdRequestFactory getRequestFactory();
  public abstract AdRequestStore getRequestStore();
  public abstract RewardedAdCoordinator.RewardedAdCoordinatorComponents getCoordinatorComponents();
  public abstract AdRendererRegistry getRendererSource();
  public abstract AdFormatConfig getAdConfig();
  public abstract AdLoader getAdLoader();

  public abstract RewardedAdComponents getComponents();
}
