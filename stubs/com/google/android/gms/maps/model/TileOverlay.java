// Stand-in for Google Maps' TileOverlay: keeps its tile provider and visibility. No tiles are fetched.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider tileProvider;
    private boolean visible;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
        this.visible = options.a;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /** True while the overlay is on its map (not cleared). */
    public boolean isOnMap() {
        return owner.contains(this);
    }
}
