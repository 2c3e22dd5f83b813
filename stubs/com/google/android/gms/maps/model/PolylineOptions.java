// Stand-in for Google Maps' PolylineOptions with the fields (under their obfuscated names) and add method the app uses; it only holds them.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    /** width in pixels */
    public float a = 10.0f;
    /** colour (ARGB) */
    public int b = 0xff000000;
    final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions() {
    }

    public final PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }
}
