// Stand-in for the analytics SDK's internal logger (Fabric logger): writes to android.util.Log.
package unnamed;

import android.util.Log;

public final class InternalLogger {

    public void debug(String tag) {
        Log.d("Analytics", tag);
    }

    public void log(String tag) {
        Log.i("Analytics", tag);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
