// Stand-in for the analytics SDK's (Flurry) logger, obfuscated ahv: writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class ahv {

    private static boolean verbose;
    private static int level = Log.WARN;

    /** Verbose logging off. */
    public static void a() {
        verbose = false;
    }

    /** Verbose logging on. */
    public static void b() {
        verbose = true;
    }

    /** Log level. */
    public static void a(int logLevel) {
        level = logLevel;
    }

    public static void a(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
