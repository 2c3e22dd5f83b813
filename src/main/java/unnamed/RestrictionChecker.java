package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Decides restricted mode ("is_xpc") from the remote settings stored by RemoteConfigManager: it is
 * on when one of the packages in "xcp_pkgs" (separated by ';') is installed, or when this device's
 * id is "xcp_d_id".
 */
public final class RestrictionChecker {

    public interface Listener {
        void onChecked();
    }

    private RestrictionChecker() {
    }

    public static void check(Activity activity, Listener listener) {
        boolean restricted = false;
        PackageManager packageManager = activity.getPackageManager();
        for (String packageName : PreferencesHelper.getXcpPkgs(activity).split(";")) {
            if (packageName.trim().isEmpty()) {
                continue;
            }
            try {
                packageManager.getPackageInfo(packageName.trim(), 0);
                restricted = true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        String deviceId = PreferencesHelper.getXcpDeviceId(activity);
        try {
            if (!deviceId.isEmpty() && deviceId.equals(DeviceInfoFragment.getDeviceModelId(activity))) {
                restricted = true;
            }
        } catch (Exception e) {
            ErrorReporter2.logException(e);
        }
        PreferencesHelper.saveBoolean(activity, "is_xpc", restricted);
        listener.onChecked();
    }
}
