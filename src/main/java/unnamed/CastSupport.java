package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.talnotor.iss.R;

/**
 * Turns casting off on a screen: its toolbar's cast button is hidden.
 */
public final class CastSupport {

    private CastSupport() {
    }

    public static void disable(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem castItem = toolbar == null ? null : toolbar.getMenu().findItem(R.id.media_route_menu_item);
        if (castItem != null) {
            castItem.setVisible(false);
        }
    }
}
