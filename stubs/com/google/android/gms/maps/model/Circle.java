// Stand-in for Google Maps' Circle: keeps what the app set (delegate field a, with a(LatLng) center, under its obfuscated name).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import java.util.List;

public final class Circle {
    /** The circle's delegate, through which the app moves its centre. */
    public final Delegate a = new Delegate();
    private final List<Circle> owner;
    private LatLng center;
    private double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private boolean visible;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.owner = owner;
        this.center = options.a;
        this.radius = options.radius;
        this.strokeWidth = options.b;
        this.strokeColor = options.c;
        this.fillColor = options.d;
        this.visible = options.visible;
    }

    /** In metres. */
    public final void setRadius(double radius) {
        this.radius = radius;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    /** True while the circle is on its map (not cleared). */
    public boolean isOnMap() {
        return owner.contains(this);
    }

    public final class Delegate {
        Delegate() {
        }

        /** setCenter */
        public void a(LatLng center) throws RemoteException {
            Circle.this.center = center;
        }
    }
}
