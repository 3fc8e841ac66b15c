// Stand-in for the Kuyou (kkwan) game SDK (sign-in and billing are not rebuilt here). It keeps what
// the channel hands it in public fields so the caller's side can read it and play the SDK's answers
// through the kept callback. It answers nothing by itself, except that pay answers PAY_FAIL at once.
package com.kkwan;

import android.app.Activity;
import android.content.Intent;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;
import com.kkwan.inter.IAPICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ikk {
    private static final Ikk INSTANCE = new Ikk();

    public IAPICallback callback;
    /** Whether this device supports the floating toolbar; the caller's side may change it. */
    public boolean supportToolBar = true;
    /** Where the toolbar is shown, or null while it is hidden. */
    public ToolBarPos toolBar;
    public HashMap<ParamKeys, String> payParams;
    public ParamKeys gameDataKey;
    public HashMap<ParamKeys, String> gameData;
    /** Login, logout and lifecycle calls in order: "showLogin", "logout", "onStart", ... */
    public final List<String> calls = new ArrayList<>();

    public static Ikk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAPICallback apiCallback) {
        callback = apiCallback;
    }

    public void showLogin(Object extra) {
        calls.add("showLogin");
    }

    public void logout() {
        calls.add("logout");
    }

    public boolean isSupportToolBar() {
        return supportToolBar;
    }

    public void showToolBar(ToolBarPos pos) {
        toolBar = pos;
    }

    public void hideToolBar() {
        toolBar = null;
    }

    public void pay(HashMap<ParamKeys, String> params) {
        payParams = params;
        callback.OnComplete(RetCode.PAY_FAIL, new HashMap<ParamKeys, String>());
    }

    public void sendGameData(ParamKeys key, HashMap<ParamKeys, String> data) {
        gameDataKey = key;
        gameData = data;
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode + "," + resultCode);
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }
}
