// Stand-in for Google Maps' CameraPosition: target, zoom, tilt (0..90) and bearing (normalised to [0, 360)); Builder with the obfuscated fields the app sets.
package com.google.android.gms.maps.model;

/**
 * Equals is not overridden, so positions with equal fields compare unequal, unlike the Maps SDK
 * class.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("null camera target");
        }
        if (tilt < 0.0f || tilt > 90.0f) {
            throw new IllegalArgumentException("Tilt needs to be between 0 and 90 inclusive: " + tilt);
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt + 0.0f;
        if (bearing <= 0.0f) {
            bearing = (bearing % 360.0f) + 360.0f;
        }
        this.bearing = bearing % 360.0f;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    public static final class Builder {
        /** target */
        public LatLng a;
        /** zoom */
        public float b;
        /** tilt */
        public float c;
        /** bearing */
        public float d;

        public Builder() {
        }

        public final CameraPosition build() {
            return new CameraPosition(a, b, c, d);
        }
    }
}
