/*
 * Looks up PackageInfo by the application's package name, with no extra flags.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.annotation.Nullable;

public final class PackageInfoLoader {
    @Nullable
    public static PackageInfo getPackageInfo(Context context, ApplicationInfo applicationInfo) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {}
        return packageInfo;
    }
}
