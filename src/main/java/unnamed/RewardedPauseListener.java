/*
 * Forwards pause and resume to the pause controller of the coordinator.
 */
package unnamed;

/** Forwards pause and resume to the coordinator's pause controller. */
public final class RewardedPauseListener implements AdPauseListener {
  private final RewardedAdCoordinator coordinator;

  public RewardedPauseListener(RewardedAdCoordinator coordinator) {
    this.coordinator = coordinator;
  }

  @Override
  public final void onPaused() {
    // The coordinator's pauseController is read at call time, not when the listener is
    // constructed.
    coordinator.pauseController.pause();
  }

  @Override
  public final void onResumed() {
    coordinator.pauseController.resume();
  }
}
