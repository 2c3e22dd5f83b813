/*
 * Hosts a map screen: once the activity exists, it looks up the child map fragment and requests
 * the map asynchronously, and MapReadyCallback then builds and initializes the controller. Until
 * that happens the controller is null, so onStart and onStop skip it and isActive returns false.
 * Afterwards the controller is reset on each stop and initialized again on each start. The
 * controls overlay stays transparent until the controller's update callback fades it in.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.IOException;

public final class MapFragment extends Fragment {
  GoogleMap map;
  RelativeLayout overlay;
  public IssMapController controller;
  boolean hasAnimated;
  private SupportMapFragment mapFragment;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_map, viewGroup, false);
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Retaining the instance keeps the map and controller fields across configuration changes.
    setRetainInstance(true);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    this.overlay = (RelativeLayout) view.findViewById(R.id.controlsLayout);
    this.overlay.setAlpha(0.0f);
  }

  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    try {
      FragmentManager childFragmentManager = getChildFragmentManager();
      FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
      this.mapFragment = (SupportMapFragment) childFragmentManager.findFragmentById(R.id.map);
      fragmentTransaction.commit();
      // If no child fragment has the map id, this throws, and the error is reported instead of
      // crashing.
      this.mapFragment.getMapAsync(new MapReadyCallback(this));
    } catch (Exception e) {
      ErrorReporter2.report(e);
    }
  }

  @Override
  public final void onStop() {
    if (this.controller != null) {
      this.controller.reset();
    }
    super.onStop();
  }

  @Override
  public final void onStart() {
    if (this.controller != null) {
      try {
        this.controller.initialize2();
      } catch (IOException e) {
        ErrorReporter2.report(e);
      }
    }
    super.onStart();
  }

  public final boolean isActive() {
    return this.controller != null && this.controller.areButtonsReady();
  }
}
