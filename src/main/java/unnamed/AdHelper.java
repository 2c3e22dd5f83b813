/*
 * Holds an ad unit identifier, a view and an application context; it loads nothing itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class AdHelper {
    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private Context context;
    private View view;
    public boolean loaded;

    public AdHelper(Context context, View view) {
        // The application context is kept instead of the given one, so no Activity is retained.
        this.context = context.getApplicationContext();
        this.view = view;
    }

}
