// Stand-in for the vivo union game SDK (sign-in and billing are not rebuilt here). It keeps what the
// channel hands it in public static fields so the caller's side can read it and play the SDK's
// answers through the kept callbacks. It answers nothing by itself, except that payV2 answers
// unpaid (a non-zero result) at once.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    public static String appId;
    public static boolean debug;
    public static ChannelInfoCallback channelInfoCallback;
    public static MissOrderEventHandler missOrderHandler;
    public static VivoAccountCallback accountCallback;
    public static int loginCount;
    public static final List<String> missOrderQueries = new ArrayList<>();
    public static VivoPayInfo payInfo;
    public static VivoPayCallback payCallback;
    /** Each reportOrderComplete call as {trans numbers, isMissOrder}. */
    public static final List<Object[]> completedOrders = new ArrayList<>();
    public static VivoExitCallback exitCallback;
    public static VivoRoleInfo roleInfo;

    public static void initSdk(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        channelInfoCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        loginCount++;
    }

    public static void queryMissOrderResult(String openId) {
        missOrderQueries.add(openId);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        payCallback = callback;
        callback.onVivoPayResult(-1, new OrderResultInfo(info.cpOrderNo, ""));
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        completedOrders.add(new Object[]{new ArrayList<>(transNos), isMissOrder});
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        exitCallback = callback;
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }
}
