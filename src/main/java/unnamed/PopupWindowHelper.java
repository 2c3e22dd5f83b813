package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import javax.annotation.Nullable;

/** Shows a view in a popup window attached to an activity's window. */
public final class PopupWindowHelper {
  @Nullable public Context context;
  @Nullable public PopupWindow popupWindow;

  /**
   * Returns null for a null or non-activity context, a missing decor view, a destroyed activity,
   * or a failed show; callers must handle null.
   */
  public static PopupWindow createPopupWindow(Context context, View view) {
    Window window =
        context instanceof Activity ? ((Activity) context).getWindow() : null;
    // Without an activity window there is nothing to attach the popup to.
    if (window == null || window.getDecorView() == null) {
      return null;
    }
    // A destroyed activity can't show a popup.
    if (((Activity) context).isDestroyed()) {
      return null;
    }

    FrameLayout frameLayout = new FrameLayout(context);
    frameLayout.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    frameLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Created at 1 by 1 pixels and not focusable, so it does not take input focus from the
    // activity.
    PopupWindow popupWindow = new PopupWindow(frameLayout, 1, 1, false);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setClippingEnabled(false);
    android.util.Log.isLoggable("Ads", 3);
    try {
      // Shown at -1, -1 with no gravity and clipping off, so the tiny popup sits just past the
      // window's top-left corner.
      popupWindow.showAtLocation(window.getDecorView(), 0, -1, -1);
    } catch (Exception e) {
      // The popup could not be shown.
      return null;
    }
    return popupWindow;
  }
}
