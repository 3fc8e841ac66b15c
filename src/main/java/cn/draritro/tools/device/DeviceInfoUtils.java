/*
 * Returns the device model name the system build reports.
 */
package cn.draritro.tools.device;

import android.os.Build;

public class DeviceInfoUtils {
    public static String getModel() {
        return Build.MODEL;
    }
}
