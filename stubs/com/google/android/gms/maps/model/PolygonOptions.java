// Stand-in for Google Maps' PolygonOptions with the fields and addPoint the app uses; it only holds them.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<LatLng>();
    /** stroke width in pixels */
    public float strokeWidth = 10.0f;
    /** fill colour (ARGB) */
    public int fillColor = 0;
    public boolean visible = true;

    public PolygonOptions() {
    }

    /** add(LatLng) */
    public final PolygonOptions addPoint(LatLng point) {
        points.add(point);
        return this;
    }
}
