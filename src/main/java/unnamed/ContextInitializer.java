package unnamed;

import android.content.Context;

/**
 * Keeps the application context, set once by the application's onCreate before anything else
 * starts.
 */
public final class ContextInitializer {

    static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
