/*
 * Records every callback a channel or ad plugin makes as a "kind:args" string in calls, in arrival
 * order, and keeps the last request with its IRequestCallback so a test can answer it later;
 * metaData swaps the manifest meta-data that MetaDataUtil reads.
 */
package cn.draritro.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.inter.KKKAdCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The game's side in tests: records what a channel or the ad plugin reports. */
public class Recorder implements ImplCallback, KKKAdCallback {
    /**
     * Entries like "login:123::null:null": null arguments print as null and empty ones leave
     * nothing between the colons.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Only the most recent login ext; a later login replaces it.
     */
    public JSONObject ext;
    public String method;
    public JSONObject request;
    public IRequestCallback requestCallback;

    /**
     * Replaces the package's meta-data through Robolectric's package manager shadow, so getValue
     * and getReportUrl see it; call it before the code under test reads meta-data.
     */
    public static void metaData(Context context, Bundle metaData) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    public static ResultInfo result(int code, String data) {
        ResultInfo info = new ResultInfo();
        info.code = code;
        info.data = data;
        return info;
    }

    /**
     * Throws when no call has been recorded yet.
     */
    public String last() {
        return calls.get(calls.size() - 1);
    }

    @Override
    public void initOnFinish(int code, String msg) {
        calls.add("init:" + code + ":" + msg);
    }

    @Override
    public void onLoginSuccess(String userId, String userName, JSONObject ext, String extra1, String extra2) {
        this.ext = ext;
        calls.add("login:" + userId + ":" + userName + ":" + extra1 + ":" + extra2);
    }

    @Override
    public void onLoginFail(int code) {
        calls.add("loginFail:" + code);
    }

    @Override
    public void reloginOnFinish(int code, String msg) {
        calls.add("relogin:" + code + ":" + msg);
    }

    @Override
    public void exitViewOnFinish(int code, String msg) {
        calls.add("exit:" + code + ":" + msg);
    }

    @Override
    public void chargeOnFinish(int code, String msg) {
        calls.add("charge:" + code + ":" + msg);
    }

    @Override
    public void onPayFinish(int code) {
        calls.add("pay:" + code);
    }

    /**
     * Stores instead of answering, so a test decides when, and with what ResultInfo, the channel's
     * order request completes.
     */
    @Override
    public void getOrderId(JSONObject extChannelReq, KKKGameChargeInfo chargeInfo, IRequestCallback callback) {
        request = extChannelReq;
        requestCallback = callback;
    }

    @Override
    public void callRequest(String method, JSONObject params, IRequestCallback callback) {
        // Shares request and requestCallback with getOrderId, so whichever ran last owns them.
        this.method = method;
        request = params;
        requestCallback = callback;
    }

    @Override
    public void onCompletePlay() {
        calls.add("adComplete");
    }

    @Override
    public void onLoadFail(int code, String msg) {
        calls.add("adFail:" + code + ":" + msg);
    }
}
