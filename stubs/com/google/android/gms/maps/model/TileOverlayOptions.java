// Stand-in for Google Maps' TileOverlayOptions with the members the app uses: tileProvider, and field a = visible under its obfuscated name.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    /** visible */
    public boolean a = true;
    TileProvider tileProvider;

    public TileOverlayOptions() {
    }

    public final TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
