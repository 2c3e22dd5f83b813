// Stand-in for Google Maps' BitmapDescriptorFactory under the obfuscated names the app calls: a(int) = fromResource, a(Bitmap) = fromBitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** fromResource */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    /** fromBitmap */
    public static BitmapDescriptor a(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new BitmapDescriptor(bitmap, 0);
    }
}
