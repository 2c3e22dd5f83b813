// Stand-in for Google Maps' Polyline: keeps its points, width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final float width;
    private int color;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.a;
        this.color = options.b;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** True while the polyline is on its map (not cleared). */
    public boolean isOnMap() {
        return owner.contains(this);
    }
}
