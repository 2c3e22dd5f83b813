// Stand-in for Google Maps' MarkerOptions with the fields (under their obfuscated names) and methods the app uses; it only holds what is set.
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

    public final MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.a = position;
        return this;
    }

    /** Where the icon sits on the position: (0.5, 0.5) centres it. */
    public final MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
