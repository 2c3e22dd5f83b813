// Stand-in for the Google Mobile Ads ad size (obfuscated name bdb): a width and height in dp with a name.
package unnamed;

import android.content.Context;

public final class bdb {

    private final int width;
    private final int height;
    private final String name;

    public bdb(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** Height in pixels. */
    public int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /** Width in pixels. */
    public int b(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return name;
    }
}
