// Stand-in for the analytics SDK's leftover singleton calls (Answers getInstance/track): logged only.
package unnamed;

import android.util.Log;

public final class Singleton {

    private static final Singleton INSTANCE = new Singleton();

    public static Singleton getInstance() {
        return INSTANCE;
    }

    public static void track() {
        Log.d("Analytics", "track");
    }
}
