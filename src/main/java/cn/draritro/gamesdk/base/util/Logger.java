/*
 * Debug logging through android.util.Log, all under the commonsdk tag so it can be filtered.
 */
package cn.draritro.gamesdk.base.util;

import android.util.Log;

/**
 * The SDK's debug log, under one tag.
 */
public class Logger {
    private static final String TAG = "commonsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
