/*
 * Checks that Google Play Services is usable, and returns true only when the status is success and
 * no forced check is stored in preferences. It first initialises error reporting and records the
 * installed Play Services version code; a failure there is logged, and if logging also fails the
 * check returns false. Otherwise a user-resolvable problem shows the library's resolution dialog,
 * while any other problem shows a toast and finishes the activity. Both of those cases return
 * false.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesChecker {
    public static boolean check(Activity activity) {
        boolean result = true;

        try {
            AppInitializer.init(activity, new ErrorReporter2());
            int versionCode = activity.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            ErrorReporter2.setInt("Google Play Services Version", versionCode);
        } catch (Exception e) {
            try {
                ErrorReporter2.logException(e);
            } catch (Exception logError) {
                return false;
            }
        }

        try {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int status = availability.isGooglePlayServicesAvailable(activity);
            if (status == 0 && !PreferencesHelper.isPlayServicesCheckForced(activity)) {
                return result;
            }

            if (availability.isUserResolvableError(status)) {
                // 9000 is the request code of the resolution dialog.
                availability.getErrorDialog(activity, status, 9000, (DialogInterface.OnCancelListener) null).show();
            } else {
                Toast.makeText(activity, "Google Play Services installation or update required", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } catch (Exception e) {
            // Failures here are ignored; the check then reports false.
        }

        result = false;
        return result;
    }

}
