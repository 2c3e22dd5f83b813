// Stand-in for the analytics/crash SDK start-up (Fabric.with): logs the kits it is given and nothing else.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AppInitializer {

    private static final InternalLogger LOGGER = new InternalLogger();

    public static void init(Context context, Object... kits) {
        initialize(context, kits);
    }

    public static void initialize(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Analytics", "kit started: " + (kit == null ? null : kit.getClass().getSimpleName()));
        }
    }

    public static InternalLogger getLogger() {
        return LOGGER;
    }
}
