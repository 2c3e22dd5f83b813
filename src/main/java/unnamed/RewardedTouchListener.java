/*
 * Treats any touch on the rewarded ad view as user interaction and reports it as a click when a
 * reporter exists.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class RewardedTouchListener implements View.OnTouchListener {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedTouchListener(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // This runs for every touch event delivered, not only once per gesture.
    components.interactionState.userInteracted = true;
    if (components.clickReporter != null) {
      components.clickReporter.reportClick();
    }
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs.
    return false;
  }
}
