/*
 * Handles the destroy callback by destroying the coordinator components' lifecycle tracker.
 */
package unnamed;

/** Forwards the destroy callback to the coordinator components. */
public final class RewardedDestroyListener implements AdDestroyListener {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedDestroyListener(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final void onDestroy() {
    components.lifecycleTracker.destroy();
  }
}
