// Stand-in for the ByteDance RocketCn game SDK (sign-in and billing are not rebuilt here). It keeps
// what the channel hands it in public fields so the caller's side can read it and play the SDK's
// answers through the kept callbacks. It answers nothing by itself, except that unionPay answers
// unpaid at once.
package com.bytedance.ugame.rocketapi;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;

public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public Application application;
    public InitCallback initCallback;
    public LogoutCallback logoutCallback;
    public IAccountCallback<UserInfoResult> loginCallback;
    public ISwitchCallback<UserInfoResult> switchCallback;
    public IRealVerifyListener verifyListener;
    public IAccountCallback<UserInfoResult> realNameCallback;
    public Activity floatingViewActivity;
    public UnionPayInfo payInfo;
    public IPayCallback<RocketPayResult> payCallback;

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    public void init(Application application, InitCallback callback) {
        this.application = application;
        this.initCallback = callback;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        loginCallback = callback;
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        switchCallback = callback;
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        verifyListener = listener;
    }

    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        realNameCallback = callback;
    }

    public void showFloatingView(Activity activity) {
        floatingViewActivity = activity;
    }

    public void unionPay(Activity activity, UnionPayInfo info, IPayCallback<RocketPayResult> callback) {
        payInfo = info;
        payCallback = callback;
        // The callback gets onFailed with code -1 before unionPay returns, unlike the ByteDance
        // SDK, which opens its checkout and answers after the player acts.
        callback.onFailed(new RocketPayResult(-1, "unpaid"));
    }
}
