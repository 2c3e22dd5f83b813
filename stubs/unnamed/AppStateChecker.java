// Stand-in for the Play in-app update check (Play Core's AppUpdateManager, obfuscated in the app as
// AppStateChecker.check) that MainActivity runs on every resume. There is no Play Store on this host,
// so no update is ever available and the update flow (request code 9696) never starts.
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class AppStateChecker {

    private AppStateChecker() {
    }

    public static void check(Activity activity) {
        Log.d("AppUpdateStandIn", "no update available for " + activity.getPackageName());
    }
}
