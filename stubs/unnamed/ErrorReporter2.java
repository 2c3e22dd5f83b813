// Stand-in for the crash-reporting SDK (Crashlytics kit): every call is written to android.util.Log and nothing else.
package unnamed;

import android.util.Log;

/**
 * Nothing is uploaded or kept here, unlike Crashlytics, which attaches these exceptions, log
 * lines, keys and the user identifier to the crash reports it sends.
 */
public class ErrorReporter2 {

    private static final String TAG = "CrashReport";

    /** Constructed as the kit handed to AppInitializer. */
    public ErrorReporter2() {
    }

    public static void logException(Throwable error) {
        Log.w(TAG, "logException", error);
    }

    public static void report(Throwable error) {
        Log.w(TAG, "report", error);
    }

    public static void report(String message) {
        Log.w(TAG, "report: " + message);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user: " + identifier);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setDouble(String key, double value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setLong(String key, long value) {
        Log.i(TAG, key + " = " + value);
    }
}
