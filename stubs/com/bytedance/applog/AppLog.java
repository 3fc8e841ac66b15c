// Stand-in for the ByteDance AppLog analytics SDK (not rebuilt here): keeps what it is handed;
// init gives the device a random id, which getDid returns.
package com.bytedance.applog;

import android.content.Context;

import java.util.UUID;

public class AppLog {
    public static boolean enableLog;
    public static InitConfig config;
    private static String did;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        did = UUID.randomUUID().toString();
    }

    public static String getDid() {
        return did;
    }
}
