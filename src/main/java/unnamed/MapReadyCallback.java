/*
 * Receives the ready map, stores it on the fragment, creates and initializes its controller, then
 * attaches the update listener; if initialization throws, the listener is never attached and the
 * overlay stays hidden.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.IOException;

final class MapReadyCallback implements OnMapReadyCallback {
  final MapFragment mapFragment;

  MapReadyCallback(MapFragment mapFragment1) {
    this.mapFragment = mapFragment1;
  }

  @Override
  public final void onMapReady(GoogleMap googleMap) {
    try {
      this.mapFragment.map = googleMap;
      this.mapFragment.controller = new IssMapController(this.mapFragment.map, this.mapFragment.getActivity());
      this.mapFragment.controller.initialize2();
      this.mapFragment.controller.calculationListener = new ControllerCallback(this);
    } catch (IOException e) {
      ErrorReporter2.report(e);
    }
  }
}
