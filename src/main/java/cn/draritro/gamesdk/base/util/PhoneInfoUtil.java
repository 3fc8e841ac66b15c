/*
 * Reads the application's display label from the package manager and returns it as a String.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;

public class PhoneInfoUtil {
    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
