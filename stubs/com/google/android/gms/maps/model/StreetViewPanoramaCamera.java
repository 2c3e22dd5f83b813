// Stand-in for Google Maps' StreetViewPanoramaCamera: zoom (not below 0), tilt (-90..90) and bearing (normalised to [0, 360)); Builder with public fields.
package com.google.android.gms.maps.model;

/**
 * This stub has no equals or hashCode, so two cameras with the same values compare unequal, unlike
 * the Maps class, which compares zoom, tilt and bearing.
 */
public final class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        if (tilt < -90.0f || tilt > 90.0f) {
            throw new IllegalArgumentException("Tilt needs to be between -90 and 90 inclusive: " + tilt);
        }
        this.zoom = zoom <= 0.0f ? 0.0f : zoom;
        this.tilt = tilt + 0.0f;
        if (bearing <= 0.0f) {
            bearing = (bearing % 360.0f) + 360.0f;
        }
        this.bearing = bearing % 360.0f;
    }

    @Override
    public String toString() {
        return "StreetViewPanoramaCamera{zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    public static final class Builder {
        public float zoom;
        public float tilt;
        public float bearing;

        public Builder() {
        }

        public final StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}
