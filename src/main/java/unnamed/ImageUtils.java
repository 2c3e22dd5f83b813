/*
 * Returns a bitmap of the view's current drawable: the drawable's own bitmap when it is a
 * BitmapDrawable that has one, otherwise a new ARGB_8888 bitmap the drawable is drawn into.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Bitmap of what an ImageView (a round avatar) shows, to hand to a dialog.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Returns null when the view shows nothing.
     */
    public static Bitmap getCircleBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's bitmap itself is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size takes the view's size, at least 1 px since
        // createBitmap rejects zero; a view not laid out yet (width 0) gives 1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(imageView.getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(imageView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
