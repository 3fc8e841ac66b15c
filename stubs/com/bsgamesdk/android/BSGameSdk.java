// Stand-in for the Bilibili game SDK (sign-in and billing are not rebuilt here). It keeps what the
// channel hands it in public fields so the caller's side can read it and play the SDK's answers
// through the kept listeners. It answers nothing by itself, except that pay answers unpaid at once.
package com.bsgamesdk.android;

import android.app.Activity;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BSGameSdk {
    private static final BSGameSdk INSTANCE = new BSGameSdk();

    /** initialize's debug, activity, merchantId, appId, serverId and appKey, in that order. */
    public List<Object> initializeArgs;
    public InitCallbackListener initListener;
    public ExitCallbackListener initExitListener;
    public AccountCallBackListener accountListener;
    public CallbackListener loginListener;
    public CallbackListener logoutListener;
    public ExitCallbackListener exitListener;
    /** Session, zone and role calls in order, e.g. "start", "stop", "notifyZone:1,s1,r1,name". */
    public final List<String> calls = new ArrayList<>();
    /** The last pay's arguments, in the order given, and its listener. */
    public List<Object> payArgs;
    public OrderCallbackListener payListener;
    /** appOnline, appOffline and appDestroy, in order. */
    public static final List<String> appEvents = new ArrayList<>();

    public static BSGameSdk getInstance() {
        return INSTANCE;
    }

    public static void initialize(boolean debug, Activity activity, String merchantId, String appId,
                                  String serverId, String appKey, InitCallbackListener initListener,
                                  ExitCallbackListener exitListener) {
        INSTANCE.initializeArgs = Arrays.asList(debug, activity, merchantId, appId, serverId, appKey);
        INSTANCE.initListener = initListener;
        INSTANCE.initExitListener = exitListener;
    }

    public void setAccountListener(AccountCallBackListener listener) {
        accountListener = listener;
    }

    public void login(CallbackListener listener) {
        loginListener = listener;
    }

    public void logout(CallbackListener listener) {
        logoutListener = listener;
    }

    public void start(Activity activity) {
        calls.add("start");
    }

    public void stop(Activity activity) {
        calls.add("stop");
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        calls.add("notifyZone:" + serverId + "," + serverName + "," + roleId + "," + roleName);
    }

    public void createRole(String roleName, String roleId) {
        calls.add("createRole:" + roleName + "," + roleId);
    }

    public void pay(int uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        payArgs = Arrays.asList(uid, username, role, serverId, totalFee, gameMoney, outTradeNo, subject,
                body, extensionInfo, notifyUrl, orderSign);
        payListener = listener;
        // Every pay fails here at once with code -1 and "unpaid", unlike the Bilibili SDK, which
        // opens its payment screen and answers only after the player pays or quits.
        listener.onFailed(outTradeNo, new BSGameSdkError(-1, "unpaid"));
    }

    public void exit(ExitCallbackListener listener) {
        exitListener = listener;
    }

    public static void appOnline(Activity activity) {
        appEvents.add("online");
    }

    public static void appOffline(Activity activity) {
        appEvents.add("offline");
    }

    public static void appDestroy(Activity activity) {
        appEvents.add("destroy");
    }
}
