/*
 * Converts between pixels and density-independent pixels using densityDpi over the 160 dpi
 * baseline.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {

    public static Float pxToDp(float pixels, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return pixels / (metrics.densityDpi / 160f);
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At 480 dpi the factor is 3, so 10.5 dp gives 31.5, truncated to 31 px.
        return (int) (dp * (metrics.densityDpi / 160f));
    }

}
