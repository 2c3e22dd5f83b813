package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Creates new {@link AdSize} instances.
 */
public final class AdSizeFactory {
    /**
     * Passes the arguments straight to the AdSize constructor, in the same order.
     */
    public static AdSize create(final int width, final int height, final String name) {
        return new AdSize(width, height, name);
    }
}
