/*
 * Passes each app event name and its parameters unchanged to the coordinator components' app event
 * dispatcher.
 */
package unnamed;

public final class RewardedGmsgForwarder implements AppEventHandler {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedGmsgForwarder(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final void onAppEvent(String eventName, String params) {
    components.appEventDispatcher.dispatchAppEvent(eventName, params);
  }
}
