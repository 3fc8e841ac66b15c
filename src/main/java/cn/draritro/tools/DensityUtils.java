/*
 * Both read the Activity's resource display metrics on each call, returning raw pixels, not
 * density-independent units.
 */
package cn.draritro.tools;

import android.app.Activity;

/**
 * The Activity's display size in pixels.
 */
public class DensityUtils {
    public static int getDisplayWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeigth(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
