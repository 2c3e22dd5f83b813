/*
 * Reacts to a map update by showing the map fragment, marking it as animated and fading its
 * controls overlay from the transparency set at view creation to opaque over 300 ms.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

final class ControllerCallback implements IssMapController.MapUpdateListener {
  final MapReadyCallback outer;

  ControllerCallback(MapReadyCallback mapReadyCallback) {
    this.outer = mapReadyCallback;
  }

  @Override
  public final void onUpdated() {
    FragmentTransaction fragmentTransaction = this.outer.mapFragment.getFragmentManager().beginTransaction();
    fragmentTransaction.show(this.outer.mapFragment);
    fragmentTransaction.commit();
    this.outer.mapFragment.hasAnimated = true;
    this.outer.mapFragment.overlay.animate().alpha(1.0f).setDuration(300);
  }
}
