// Stand-in for the analytics SDK entry point under its obfuscated name zu (MainActivity): logs the events it is given.
package unnamed;

import android.util.Log;

public final class zu {

    private static final zu INSTANCE = new zu();

    /** getInstance */
    public static zu c() {
        return INSTANCE;
    }

    /** log an event */
    public void a(Object event) {
        Log.i("Analytics", "event: " + event);
    }
}
