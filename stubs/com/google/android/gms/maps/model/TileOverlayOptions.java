// Stand-in for Google Maps' TileOverlayOptions with the obfuscated members the app uses: a(TileProvider) = tileProvider, field a = visible.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    /** visible */
    public boolean a = true;
    TileProvider tileProvider;

    public TileOverlayOptions() {
    }

    /** tileProvider */
    public final TileOverlayOptions a(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
