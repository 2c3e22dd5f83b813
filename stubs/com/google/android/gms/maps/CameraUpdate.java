// Stand-in for Google Maps' CameraUpdate: the camera position an update moves to (field a, as the app passes it on).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    /** The camera position this update moves to. */
    public final CameraPosition a;

    CameraUpdate(CameraPosition position) {
        this.a = position;
    }
}
