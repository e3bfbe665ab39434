/*
 * Reads another app's version code from the package manager and opens a store listing through a
 * market URI; installApp only reorders its arguments for openMarket.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppInstallHelper {

    /**
     * Gives -1 when the package is not found, so any installed version, even 0, counts as
     * installed.
     */
    public static int getInstalledVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getInstalledVersion(context, packageName) >= 0;
    }

    public static void openMarket(Context context, String query) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query)));
    }

    public static void installApp(String packageName, Context context) {
        openMarket(context, packageName);
    }
}
