// Stand-in for Google Maps' StreetViewPanoramaLink: a neighbouring panorama and the bearing towards it.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLink {
    public final String panoId;
    public final float bearing;

    public StreetViewPanoramaLink(String panoId, float bearing) {
        this.panoId = panoId;
        if (bearing <= 0.0f) {
            bearing = (bearing % 360.0f) + 360.0f;
        }
        this.bearing = bearing % 360.0f;
    }

    @Override
    public String toString() {
        return "StreetViewPanoramaLink{panoId=" + panoId + ", bearing=" + bearing + "}";
    }
}
