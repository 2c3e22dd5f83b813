/*
 * Forwards ad lifecycle callbacks. Opened and closed go to the ad listeners, while finished goes
 * to the session listeners.
 */
package unnamed;

public final class RewardedLifecycleListener implements AdLifecycleListener {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedLifecycleListener(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final void onAdOpened() {
    components.adListeners.notifyListeners(AdListenerCallbacks::onAdOpened);
  }

  @Override
  public final void onAdClosed() {
    components.adListeners.notifyListeners(AdListenerCallbacks::onAdClosed);
  }

  @Override
  public final void onAdFinished() {
    // Unlike the two callbacks above, this notifies sessionListeners, not adListeners.
    components.sessionListeners.notifyListeners(AdSessionCallback::onAdFinished);
  }
}
