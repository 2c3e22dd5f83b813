// Stand-in for Google Maps' MarkerOptions with the obfuscated fields and methods the app uses; it only holds what is set.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /** position */
    public LatLng a;
    /** icon */
    public BitmapDescriptor b;
    /** title */
    public String a_4;
    /** draggable */
    public boolean c;
    /** flat */
    public boolean d;
    /** rotation in degrees */
    public float e;
    /** alpha */
    public float f = 1.0f;
    float anchorU = 0.5f;
    float anchorV = 1.0f;

    public MarkerOptions() {
    }

    /** position(LatLng) */
    public final MarkerOptions a(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.a = position;
        return this;
    }

    /** anchor(0.5f, 0.5f): the icon is centred on the position */
    public final MarkerOptions a() {
        this.anchorU = 0.5f;
        this.anchorV = 0.5f;
        return this;
    }
}
