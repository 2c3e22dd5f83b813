// Stand-in for Google Maps' Polygon: keeps its points, stroke width, fill colour and visibility; remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int fillColor;
    private final boolean visible;

    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.strokeWidth = options.strokeWidth;
        this.fillColor = options.fillColor;
        this.visible = options.visible;
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    /** True while the polygon is on its map (not removed or cleared). */
    public boolean isOnMap() {
        return owner.contains(this);
    }
}
