// Stand-in for Google Maps' StreetViewPanorama: shows nothing; keeps the camera the app sets and the panorama it moves to. The panoramas it knows (id, position, links) are those added with addLocation; an unknown id has no location, as on a device.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.HashMap;
import java.util.Map;

public final class StreetViewPanorama {
    private static final Map<String, StreetViewPanoramaLocation> LOCATIONS = new HashMap<String, StreetViewPanoramaLocation>();

    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0.0f, 0.0f, 0.0f);
    private String panoId;
    private long lastAnimationDuration;

    StreetViewPanorama() {
    }

    /** Makes a panorama known to every StreetViewPanorama of this process, under its panoId. */
    public static void addLocation(StreetViewPanoramaLocation location) {
        synchronized (LOCATIONS) {
            LOCATIONS.put(location.panoId, location);
        }
    }

    public void setPosition(String panoId) {
        this.panoId = panoId;
    }

    /** The location of the panorama shown, or null when its id is unknown or none was set. */
    public StreetViewPanoramaLocation getLocation() {
        if (panoId == null) {
            return null;
        }
        synchronized (LOCATIONS) {
            return LOCATIONS.get(panoId);
        }
    }

    public StreetViewPanoramaCamera getCamera() {
        return camera;
    }

    /** The camera is set at once; the duration is only kept. */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        if (camera == null) {
            throw new NullPointerException("camera");
        }
        this.camera = camera;
        this.lastAnimationDuration = duration;
    }

    /** The id last given to setPosition. */
    public String getPanoramaId() {
        return panoId;
    }

    public long getLastAnimationDuration() {
        return lastAnimationDuration;
    }
}
