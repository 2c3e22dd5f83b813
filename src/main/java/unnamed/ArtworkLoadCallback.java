/*
 * Bitmap callback for the expanded controller screen: once a bitmap arrives it hides the view from
 * ExpandedControllerActivity.a and shows the image view from b with that bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ArtworkLoadCallback implements BitmapCallback {
  private final ExpandedControllerActivity activity;

  public ArtworkLoadCallback(ExpandedControllerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Bitmap bitmap) {
    // A null bitmap returns here, so both views keep their current state; each view is also
    // checked for null on its own.
    if (bitmap == null) {
      return;
    }
    if (ExpandedControllerActivity.a(activity) != null) {
      ExpandedControllerActivity.a(activity).setVisibility(View.GONE);
    }
    if (ExpandedControllerActivity.b(activity) != null) {
      ExpandedControllerActivity.b(activity).setVisibility(View.VISIBLE);
      ExpandedControllerActivity.b(activity).setImageBitmap(bitmap);
    }
  }
}
