// Stand-in for the Google Mobile Ads internal logger (obfuscated name cbr): writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class cbr {

    public static void a(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
