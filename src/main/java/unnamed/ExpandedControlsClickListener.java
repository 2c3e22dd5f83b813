/*
 * Click listener for the expanded controller that calls ExpandedControllerActivity.d(activity).b()
 * only while the view from c(activity) is clickable, so clicks while that view is not clickable
 * are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControlsClickListener implements View.OnClickListener {
  private final ExpandedControllerActivity activity;

  public ExpandedControlsClickListener(ExpandedControllerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ExpandedControllerActivity activity = this.activity;
    if (ExpandedControllerActivity.c(activity).isClickable()) {
      ExpandedControllerActivity.d(activity).b();
    }
  }
}
