// Stand-in for Google Maps' UiSettings under the obfuscated names the app calls: a() = setMapToolbarEnabled(false), a(boolean) = setRotateGesturesEnabled. It only keeps the flags.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    /** setMapToolbarEnabled(false) */
    public final void a() {
        mapToolbarEnabled = false;
    }

    /** setRotateGesturesEnabled */
    public final void a(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
