/*
 * Handles a click on the rewarded ad by marking that the user interacted and then reporting the
 * click.
 */
package unnamed;

import android.view.View;

public final class RewardedClickListener implements View.OnClickListener {
  private final RewardedAdCoordinator.RewardedAdCoordinatorComponents components;

  public RewardedClickListener(
      RewardedAdCoordinator.RewardedAdCoordinatorComponents components) {
    this.components = components;
  }

  @Override
  public final void onClick(View view) {
    // The interaction flag is set even when no click reporter exists.
    components.interactionState.userInteracted = true;
    // The click reporter can be null; in that case the click is not reported.
    if (components.clickReporter != null) {
      components.clickReporter.reportClick();
    }
  }
}
