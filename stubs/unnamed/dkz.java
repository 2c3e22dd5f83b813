// Stand-in: obfuscated name of the Cast SDK's CastButtonFactory.setUpMediaRouteButton(Context, Menu): finds the menu's media_route_menu_item; with no device the button is hidden, and it shows while the cast state says a device is there.
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

public final class dkz {
  private dkz() {
  }

  public static MenuItem a(Context context, Menu menu) {
    int id = context.getResources().getIdentifier("media_route_menu_item", "id", context.getPackageName());
    final MenuItem item = id == 0 ? null : menu.findItem(id);
    if (item == null) {
      throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is media_route_menu_item.");
    }
    CastContext castContext = CastContext.getSharedInstance(context);
    item.setVisible(castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE);
    castContext.addCastStateListener(new CastStateListener() {
      @Override
      public void onCastStateChanged(int newState) {
        item.setVisible(newState != CastState.NO_DEVICES_AVAILABLE);
      }
    });
    return item;
  }
}
