// Stand-in for Google Maps' CameraUpdateFactory under the obfuscated name the app calls: a(CameraPosition) = newCameraPosition.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** newCameraPosition */
    public static CameraUpdate a(CameraPosition position) {
        if (position == null) {
            throw new NullPointerException("CameraPosition must not be null");
        }
        return new CameraUpdate(position);
    }
}
