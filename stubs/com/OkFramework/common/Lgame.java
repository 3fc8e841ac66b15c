// Stand-in for the Keyi (OkFramework) game SDK (sign-in and billing are not rebuilt here). It keeps
// what the channel hands it in public static fields so the caller's side can read it and play the
// SDK's answers through the kept listeners; it answers nothing by itself.
package com.OkFramework.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Lgame {
    public static boolean welcome = true;
    public static UserApiListenerInfo userListener;
    public static String gameId;
    public static String appKey;
    public static InitListener initListener;
    public static LoginListener loginListener;
    public static PaymentInfo payment;
    public static ExitListener exitListener;
    public static ExtraDataInfo extraData;
    /** Lifecycle calls in order: "onCreate", "onStart", ..., "onActivityResult:1,2", "onNewIntent". */
    public static final List<String> lifecycle = new ArrayList<>();

    public static void setWelcome(boolean show) {
        welcome = show;
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public static void init(Activity activity, String id, String key, InitListener listener) {
        gameId = id;
        appKey = key;
        initListener = listener;
    }

    public static void login(Activity activity, LoginListener listener) {
        loginListener = listener;
    }

    public static void payment(Activity activity, PaymentInfo info) {
        payment = info;
    }

    public static void exit(Activity activity, ExitListener listener) {
        exitListener = listener;
    }

    public static void setExtraData(Activity activity, ExtraDataInfo data) {
        extraData = data;
    }

    public static void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public static void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public static void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public static void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public static void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult:" + requestCode + "," + resultCode);
    }

    public static void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }
}
