// Stand-in for Google Maps' OnStreetViewPanoramaReadyCallback: told when the panorama of a SupportStreetViewPanoramaFragment is ready.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
