/*
 * Connects the game framework to the ByteDance RocketCn SDK: initGamesApi initializes it from the
 * Application, init registers a logout listener, and login or reLogin hand the account result to
 * handleLoginResult. That method reports success with a JSON extension of token and account
 * details, shows the floating view and then runs the real-name check. The loggedOut flag ties the
 * pieces together: the SDK logout callback sets it and starts a new login, a successful login
 * clears it, and reLogin reads it to choose between a plain login and switchLogin. Role events go
 * to GameReportHelper, and charge maps the charge info onto a UnionPayInfo.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import com.bytedance.applog.GameReportHelper;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.IAccountCallback;
import com.bytedance.ugame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ugame.rocketapi.account.ISwitchCallback;
import com.bytedance.ugame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.callback.InitCallback;
import com.bytedance.ugame.rocketapi.callback.InitResult;
import com.bytedance.ugame.rocketapi.callback.LogoutCallback;
import com.bytedance.ugame.rocketapi.pay.IPayCallback;
import com.bytedance.ugame.rocketapi.pay.RocketPayResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ByteDanceChannelImpl implements CommonInterface, IApplication {

    protected Activity activity;
    protected ImplCallback callback;

    /**
     * True after the SDK reports a logout and until the next successful login; only while it is
     * true does reLogin skip switchLogin.
     */
    private boolean loggedOut;

    @Override
    public void init(Activity context, KKKGameInitInfo initParams, ImplCallback callback) {
        this.activity = context;
        this.callback = callback;
        // Here activity is the field set just above, because the parameter is named context. On an
        // SDK logout the callback first reports code 1 through reloginOnFinish, then marks
        // loggedOut and opens a new login on that stored activity.
        RocketCn.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void onLogout() {
                Logger.d("setLogoutCallback.onLogout");
                ByteDanceChannelImpl.this.callback.reloginOnFinish(1, "切换账号");
                loggedOut = true;
                login(activity, null);
            }
        });

    }

    @Override
    public void login(final Activity activity, SdkLoginInfo sdkLoginParams) {
        Logger.d("bytedance login");
        // Success goes through handleLoginResult, which also treats a null result as failure;
        // onFailed reports -1 directly.
        RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                handleLoginResult(userInfoResult,activity);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                callback.onLoginFail(-1);
            }
        });
    }

    /**
     * 检测实名
     */
    private void checkRealName() {
        // Runs only after a successful login. A null answer and onFail are just logged; an
        // unverified account starts realNameVerify, whose result is logged and not acted on.
        RocketCn.getInstance().isVerifyV2(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                if (info == null) {
                    Logger.d("bytedance 检测实名结果 is null");
                } else {
                    Logger.d("bytedance 检测实名结果：" + info.isVerify());
                    if (!info.isVerify()) {
                        Logger.d("bytedance 发起实名...");
                        RocketCn.getInstance().realNameVerify(activity, 0, new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                                if (userInfoResult != null && userInfoResult.data != null) {
                                    Logger.d("bytedance 实名接口返回:" + userInfoResult.data.toString());
                                }
                            }

                            @Override
                            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                                Logger.d("bytedance 实名接口 onFailed ");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void reLogin(final Activity activity, SdkLoginInfo sdkLoginParams) {
        Logger.d("bytedance reLogin isLogout="+loggedOut);
        // After an SDK logout, reLogin starts a plain login instead of switchLogin; the onLogout
        // below only logs and does not set the flag.
        if(this.loggedOut){
            login(activity, null);
        }else {
            RocketCn.getInstance().switchLogin(activity, new ISwitchCallback<UserInfoResult>() {
                @Override
                public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                    Logger.d("bytedance reLogin onSuccess");
                    handleLoginResult(userInfoResult,activity);
                }

                @Override
                public void onFailed(@Nullable UserInfoResult userInfoResult) {

                    Logger.d("获取token失败");
                    callback.onLoginFail(-1);
                }

                @Override
                public void onLogout(@Nullable UserInfoResult userInfoResult) {
                    Logger.d("reLogin.onLogout");
                }
            });
        }
    }

    /**
     * A null result reports -1. Otherwise result.data and its extra data supply the token, age,
     * guest flag and user type, and game_id comes from the metadata of the activity stored in init
     * rather than the one passed in.
     */
    private void handleLoginResult(UserInfoResult result, Activity activity) {
        if(result==null){
            callback.onLoginFail(-1);
        }else{
            loggedOut = false;
            RocketCn.getInstance().showFloatingView(activity);
            JSONObject ext=new JSONObject();
            try {
                ext.put("access_token",result.data.getToken());
                ext.put("age",result.data.getExtraData().getAge());
                ext.put("is_guest",result.data.getExtraData().isGuest());
                ext.put("user_type",result.data.getExtraData().getUserType());
                ext.put("channel",getChannelName());
                ext.put("game_id",MetaDataUtil.getGameId(this.activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The user id argument is an empty string, so the identity travels in the extension;
            // the real-name check starts only after success is reported.
            callback.onLoginSuccess("","",ext,null,null);
            checkRealName();
        }
    }



    @Override
    public void charge(Activity context, KKKGameChargeInfo chargeParams) {
        UnionPayInfo unionPayInfo = new UnionPayInfo();
        unionPayInfo.amount = chargeParams.getAmount();
        unionPayInfo.callbackUrl = chargeParams.getChannelNotifyUrl();
        unionPayInfo.cpOrderId = chargeParams.getOrderId();
        unionPayInfo.extraInfo = chargeParams.getCallBackInfo();
        unionPayInfo.productDesc = chargeParams.getProductName();
        // An empty or null product id is sent as "1": "gem_60" passes through unchanged, while ""
        // becomes "1".
        if (TextUtils.isEmpty(chargeParams.getProductId())) {
            unionPayInfo.productId = "1";
        } else {
            unionPayInfo.productId = chargeParams.getProductId();
        }
        unionPayInfo.productName = chargeParams.getProductName();
        // Taken from the shared login holder via getUserId rather than from the login result.
        unionPayInfo.sdkOpenId = getUserId();
        // Both outcomes are only logged, and only when the result is non-null; the framework is
        // not told.
        RocketCn.getInstance().unionPay(context, unionPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult rocketPayResult) {
                if (rocketPayResult != null) {
                    Log.d("commonsdk", "bytedance unionPay.onSuccess:" + rocketPayResult.toString());
                }
            }

            @Override
            public void onFailed(@Nullable RocketPayResult rocketPayResult) {
                if (rocketPayResult != null) {
                    Log.d("commonsdk", "bytedance unionPay.onFailed:" + rocketPayResult.toString());
                }
            }
        });

    }

    @Override
    public boolean showExitView(Activity context) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        // This channel reports no exit view of its own, and showExitView returns false without
        // doing anything.
        return false;
    }

    @Override
    public boolean getAdult(Activity context) {
        return false;
    }

    @Override
    public boolean showPersonView(Activity context) {
        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean visible) {
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        // Reports the login event with an empty first argument and true; roleData is not read.
        GameReportHelper.onEventLogin("", true);
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        GameReportHelper.onEventCreateGameRole(roleData.getRoleId());
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        // roleLevel must be a decimal integer string: "15" reports 15, while null or "Lv15" makes
        // parseInt throw NumberFormatException.
        GameReportHelper.onEventUpdateLevel(Integer.parseInt(roleData.getRoleLevel()));
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.1.6";
    }

    @Override
    public void setDebug(boolean debug) {

    }


    @Override
    public String getChannelName() {
        return "zjly";
    }


    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void initGamesApi(Application application) {
        Log.d("commonsdk", "bytedance init...");
        RocketCn.getInstance().init(application, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                Log.d("commonsdk", "bytedance init.onSuccess");
            }

            @Override
            public void onFailed(String message) {
                Log.e("commonsdk", "bytedance init.onFailed:" + message);
            }
        });
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }
}
