/*
 * Static helpers that report the Android release string, this app's version name and the device
 * maker and model. The two lookups inside try blocks log any exception and fall back to an empty
 * string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {

    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = Build.VERSION.RELEASE;
        }
        catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
        return osVersion;
    }

    public static String getAppVersion(Context context) {
        String currentAppVersion = "";
        try {
            // Flag 0 requests no extra package details; only versionName is read.
            currentAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
        return currentAppVersion;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " - " + Build.MODEL;
    }
}
