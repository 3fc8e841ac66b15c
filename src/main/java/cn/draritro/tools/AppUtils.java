/*
 * Reads the package's versionCode through the package manager; flags 0 ask for no extra details,
 * and an unknown package yields 0.
 */
package cn.draritro.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The installed package's version code; 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
