/*
 * Passes ad impressions on by invoking onAdImpression on the coordinator components' ad listeners.
 */
package unnamed;

public final class RewardedAdListenerAdapter
    implements AdImpressionListener {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedAdListenerAdapter(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final void onAdImpression() {
    components.adListeners.notifyListeners(AdListenerCallbacks::onAdImpression);
  }
}
