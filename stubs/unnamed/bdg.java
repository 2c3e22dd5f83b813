// Stand-in for Google Mobile Ads' MobileAds (obfuscated name bdg): initialize and app-muted setting, logged only.
package unnamed;

import android.content.Context;
import android.util.Log;

public class bdg {

    /** initialize(context, appId) */
    public static void a(Context context, String appId) {
        Log.d("AdsStandIn", "ads initialized for " + appId);
    }

    /** setAppMuted */
    public static void a(boolean muted) {
        Log.d("AdsStandIn", "ads muted: " + muted);
    }
}
