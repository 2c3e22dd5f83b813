// Stand-in for Google Maps' Marker: keeps what the app set (delegate field a under its obfuscated name).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import java.util.List;

public final class Marker {
    /** The marker's delegate, through which the app sets alpha, rotation and the info window. */
    public final Delegate a = new Delegate();
    private final List<Marker> owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private boolean visible = true;
    private final boolean flat;
    private float rotation;
    private float alpha;
    private final float anchorU;
    private final float anchorV;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.a;
        this.icon = options.b;
        this.title = options.a_4;
        this.flat = options.d;
        this.rotation = options.e;
        this.alpha = options.f;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /**
     * Always false here, since no member sets it true; in the Maps SDK it is true while the info
     * window is open.
     */
    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** True while the marker is on its map (not cleared or removed). */
    public boolean isOnMap() {
        return owner.contains(this);
    }

    public final class Delegate {
        Delegate() {
        }

        /** setAlpha */
        public void b(float alpha) throws RemoteException {
            Marker.this.alpha = alpha;
        }

        /** hideInfoWindow */
        public void c() throws RemoteException {
            infoWindowShown = false;
        }

        /** setRotation */
        public void a(float rotation) throws RemoteException {
            Marker.this.rotation = rotation;
        }
    }
}
