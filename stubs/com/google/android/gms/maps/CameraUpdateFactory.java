// Stand-in for Google Maps' CameraUpdateFactory: newCameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Works without MapsInitializer, unlike Google Maps, which throws until initialized.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        if (position == null) {
            throw new NullPointerException("CameraPosition must not be null");
        }
        return new CameraUpdate(position);
    }
}
