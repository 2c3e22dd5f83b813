// Stand-in for Google Maps' CircleOptions with the obfuscated fields the app sets; it only holds them.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    /** center */
    public LatLng a;
    /** stroke width in pixels */
    public float b = 10.0f;
    /** stroke colour (ARGB) */
    public int c = 0xff000000;
    /** fill colour (ARGB) */
    public int d = 0;
    /** radius in metres */
    double radius;
    boolean visible = true;

    public CircleOptions() {
    }
}
