// Stand-in for the BiBi game analytics SDK (not rebuilt here): keeps what it is handed.
package com.bibi.analytics;

import android.content.Context;

public class BBGameAgent {
    public static Context context;
    public static String channel;
    public static String appKey;
    public static String appSecret;
    public static String userId;
    public static String roleId;
    public static boolean signedIn;

    public static void init(Context ctx, String channelName, String key, String secret) {
        context = ctx;
        channel = channelName;
        appKey = key;
        appSecret = secret;
    }

    public static void onProfileSignIn(String id) {
        userId = id;
        signedIn = true;
    }

    public static void setRole(String id) {
        roleId = id;
    }

    public static void onProfileSignOff() {
        signedIn = false;
    }
}
