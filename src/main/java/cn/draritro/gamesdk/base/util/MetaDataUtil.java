/*
 * Static readers of the application's manifest meta-data: getValue fetches the raw value, getText
 * turns it into text, and the public getters pick keys; a missing key, missing meta-data or
 * unknown package gives null, 0 or an empty array rather than an exception.
 */
package cn.draritro.gamesdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the channel settings from the application's manifest meta-data. A manifest value may
 * arrive as text or as an integer, so text getters accept both.
 */
public class MetaDataUtil {

    /**
     * Re-reads the package's ApplicationInfo on every call; nothing is cached.
     */
    private static Object getValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getText(Context context, String key) {
        Object value = getValue(context, key);
        // toString turns an integer 77 into "77", which is how a GAME_ID stored with putInt still
        // reads as text.
        return value == null ? null : value.toString();
    }

    /** APP_ID as a number; 0 when it is absent or not an integer. */
    public static int getAppId(Context context) {
        Object value = getValue(context, "APP_ID");
        // Only an Integer counts: an APP_ID stored as the text "123" gives 0 here.
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** APP_ID as text, whether stored as text or integer; null when absent. */
    public static String getAppIdSting(Context context) {
        return getText(context, "APP_ID");
    }

    public static String getAppkey(Context context) {
        return getText(context, "APP_KEY");
    }

    public static String getCPIDByString(Context context) {
        return getText(context, "CP_ID");
    }

    public static String getGameId(Context context) {
        return getText(context, "GAME_ID");
    }

    public static String getVivoAccount(Context context) {
        return getText(context, "VIVO_ACCOUNT");
    }

    /** BILIBILI_PARAMETER: "appId,appKey,merchantId,serverId,serverName"; empty when absent. */
    public static String[] getBiliBiliParameter(Context context) {
        String value = getText(context, "BILIBILI_PARAMETER");
        // split drops trailing empty fields, so "a,b,," gives two elements; callers must check the
        // length before indexing.
        return value == null ? new String[0] : value.split(",");
    }
}
