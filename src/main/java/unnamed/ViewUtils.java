package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class ViewUtils {
    /** Detaches a view from its parent, if it has one. */
    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
