/*
 * Connects the game framework to the Bilibili game SDK (BSGameSdk). init reads five channel
 * parameters from metadata and initializes the SDK. login turns the SDK's account bundle into a
 * JSON extension for the framework callback, and the lifecycle hooks report the app as online,
 * offline and destroyed. Paying depends on three earlier steps: login stores the numeric uid and
 * the username, roleLogin sets the role flag, and getOrderId stores the server's verify sign, and
 * charge reads all three. reLogin logs out and, only when that succeeds, clears state and runs
 * login again, while exit results return through the shared exitListener.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.Utils;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BilibiliSdkImpl implements CommonInterface, IActivityCycle, IOrder {
    private Activity activity;
    protected ImplCallback callback;
    /**
     * Read only when init calls BSGameSdk.initialize, so setDebug must run before init for the
     * value to reach the SDK.
     */
    private boolean debug = false;
    private String appId;
    private String appKey;
    private String merchantId;
    private String serverId;
    private String serverName;

    /**
     * uid and username from the last successful login; charge parses userId as an int and passes
     * both to pay.
     */
    private String userId;
    private String username;
    private boolean roleLoggedIn;
    /**
     * verify_sign from the most recent getOrderId response, or null when that response had none;
     * charge sends it as the order sign.
     */
    private String verifySign;
    /**
     * Set in init from BSGameSdk.getInstance(); login, roleLogin, roleCreate, charge, showExitView
     * and reLogin all call methods on it, so init must run before any of them.
     */
    private BSGameSdk gameSdk;

    @Override
    public void init(final Activity activity, KKKGameInitInfo initParams, final ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The array is read by position as appId, appKey, merchantId, serverId, serverName, so it
        // must hold at least five entries or the indexing throws.
        String[] details = MetaDataUtil.getBiliBiliParameter(activity);
        appId = details[0];
        appKey = details[1];
        merchantId = details[2];
        serverId = details[3];
        serverName = details[4];
        // The init result reaches the framework as code 0 on success or -1 on failure;
        // exitListener is handed to the SDK here as well as in showExitView.
        BSGameSdk.initialize(debug, activity, merchantId, appId, serverId, appKey, new InitCallbackListener() {
            @Override
            public void onSuccess() {
                Logger.d("onSuccess: 初始化成功!");
                callback.initOnFinish(0, "初始化成功");
            }

            @Override
            public void onFailed() {
                Logger.d("onFailed: 初始化失败!");
                callback.initOnFinish(-1, "初始化失败");

            }
        }, exitListener);
        gameSdk = BSGameSdk.getInstance();

        // An invalidated account is only logged; no field is cleared and the framework is not
        // told.
        gameSdk.setAccountListener(new AccountCallBackListener() {
            @Override
            public void onAccountInvalid() {
                Logger.d("onAccountInvalid: 账号已登出！");
            }
        });
    }

    @Override
    public void login(Activity context, SdkLoginInfo sdkLoginParams) {
        this.activity = context;
        gameSdk.login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {

                // uid and username are kept in fields for charge, and access_token goes into the
                // extension below as access_key.
                userId = bundle.getString("uid");
                username = bundle.getString("username");
                String accessKey = bundle.getString("access_token");
                String expireTime = bundle.getString("expire_times");
                String refreshToken = bundle.getString("refresh_token");
                String nickName = bundle.getString("nickname");

                Logger.d("uid: " + userId + " nickname: " + nickName + " expire_times: " + expireTime);

                DataParamsModel dataParamsModel = new DataParamsModel();
                dataParamsModel.setMerchant_id(merchantId);
                dataParamsModel.setApp_id(appId);
                dataParamsModel.setServer_id(serverId);
                dataParamsModel.setUid(userId);
                // Paired with gameSdk.stop in reLogin, which runs before the logout.
                gameSdk.start(activity);
                Logger.d("DataCollect.getInstance().dCInit(mActivity, dataParamsModel)");

                // The extension bundles the channel ids from metadata with the access key and uid;
                // timestamp is milliseconds since the epoch. A failing put is only printed, so the
                // callback still runs with the keys added so far.
                JSONObject ext=new JSONObject();
                try {
                    ext.put("merchant_id",merchantId);
                    ext.put("server_id",serverId);
                    ext.put("server_name",serverName);
                    ext.put("access_key",accessKey);
                    ext.put("game_id",appId);
                    ext.put("timestamp",System.currentTimeMillis());
                    ext.put("uid",userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The uid is the first argument and the second is an empty string; both error
                // paths below report -1 instead.
                callback.onLoginSuccess(userId, "",ext,null,null);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                Logger.d("onFailed ErrorCode : " + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                callback.onLoginFail(-1);
            }

            @Override
            public void onError(BSGameSdkError error) {
                Logger.d("onError ErrorCode : " + error.getErrorCode() + " , ErrorMessage : " + error.getErrorMessage());
                callback.onLoginFail(-1);
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        BSGameSdk.appOnline(activity);

    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onStop(Activity activity) {
        BSGameSdk.appOffline(activity);
        Logger.d("DataCollect.getInstance().appOffline()");

    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        BSGameSdk.appDestroy(activity);
        Logger.d("DataCollect.getInstance().appDestory()");
    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        // charge checks this flag. reLogin sets it back to false.
        roleLoggedIn = true;
        String roleId = roleData.getRoleId();
        String roleName = roleData.getRoleName();
        // The zone is always the serverId and serverName from init metadata; only the role id and
        // name come from roleData.
        gameSdk.notifyZone(serverId, serverName, roleId, roleName);
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
        String roleName = roleData.getRoleName();
        String roleId = roleData.getRoleId();
        // createRole takes the name first and the id second, the reverse of the order notifyZone
        // uses.
        gameSdk.createRole(roleName, roleId);
    }

    @Override
    public void getOrderId(Activity activity, KKKGameChargeInfo chargeParams, IRequestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("game_money", chargeParams.getChargeMount());
            params.put("money", chargeParams.getAmount());
            this.callback.getOrderId(params, chargeParams, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    // An empty or null result is still forwarded below, so the caller always gets
                    // a response. The sign of an earlier order is dropped first.
                    verifySign = null;
                    if (null == resultInfo || TextUtils.isEmpty(resultInfo.data)) {
                        Logger.d("resultInfo为空");
                    } else {
                        try {
                            JSONObject make_order_object = new JSONObject(resultInfo.data);
                            Logger.d("make_order_object = " + make_order_object.toString());
                            if (make_order_object.has("ext_channel_resp")) {
                                JSONObject orderId_object = make_order_object.getJSONObject("ext_channel_resp");
                                if (orderId_object.has("verify_sign")) {
                                    // The sign is kept for the next charge.
                                    verifySign = orderId_object.getString("verify_sign");
                                    Logger.d("verify_sign = " + verifySign);
                                }
                            } else {
                                // A response without ext_channel_resp marks the charge info failed
                                // with setState(false); one with ext_channel_resp but no
                                // verify_sign leaves the state alone and verifySign null.
                                chargeParams.setState(false);
                            }
                        } catch (JSONException e) {
                            // Malformed data leaves verifySign null, and the raw result is still
                            // forwarded below.
                            e.printStackTrace();
                        }
                    }
                    callback.onResponse(resultInfo);
                }
            });
        } catch (JSONException e) {
            // If building the request JSON fails, the framework is never asked and the caller's
            // callback is never called.
            e.printStackTrace();
        }
    }

    @Override
    public void charge(Activity context, final KKKGameChargeInfo chargeParams) {
        this.activity = context;
        // Needs a prior successful login: "123456" becomes 123456, but a null or non-numeric
        // userId makes parseInt throw NumberFormatException.
        int uid = Integer.parseInt(userId);
        int total_fee = chargeParams.getAmount();
        int game_money = chargeParams.getChargeMount();
        String role = chargeParams.getRoleName();
        String out_trade_no = chargeParams.getOrderId();
        String subject = chargeParams.getProductName();
        String body = Utils.getDes(chargeParams);
        String extension_info = chargeParams.getCallBackInfo();
        String notify_url = chargeParams.getChannelNotifyUrl();
        // Null unless getOrderId has completed and stored a sign for this order.
        String order_sign = verifySign;
        Logger.d("uid = " + uid + "，total_fee = " + total_fee + "，game_money = "
                + game_money + "，username = " + username + "，role = " + role
                + "，serverId = " + serverId + "，out_trade_no = " + out_trade_no
                + "，subject = " + subject + "，body = " + body + "，extension_info = " + extension_info
                + "，notify_url = " + notify_url + "，order_sign = " + order_sign);

        // Without roleLogin since the last reLogin, no payment starts and only a short toast is
        // shown on the stored activity.
        if (roleLoggedIn) {
            gameSdk.pay(uid, username, role, serverId,
                    total_fee, game_money, out_trade_no, subject, body,
                    extension_info,
                    notify_url, order_sign,
                    new OrderCallbackListener() {
                        @Override
                        public void onSuccess(String orderId, String extraInfo) {
                            Logger.d("支付成功！");
                        }

                        @Override
                        public void onFailed(String orderId, BSGameSdkError error) {
                            Logger.d("支付失败，错误码：" + error.getErrorCode() + "，错误信息：" + error.getErrorMessage());
                        }

                        @Override
                        public void onError(String orderId, BSGameSdkError error) {
                            Logger.d("支付出错，错误码：" + error.getErrorCode() + "，错误信息：" + error.getErrorMessage());
                        }
                    });
        } else {
            Toast.makeText(activity, "请先登录角色！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean showPersonView(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public boolean showExitView(Activity context) {
        this.activity = context;
        // Returns true at once; the outcome arrives later when the SDK calls exitListener.
        gameSdk.exit(exitListener);
        return true;
    }

    /**
     * A field initializer, so it already exists when init passes it to initialize; onExit reports
     * 0 through the callback field set in init.
     */
    ExitCallbackListener exitListener = new ExitCallbackListener() {
        @Override
        public void onExit() {
            callback.exitViewOnFinish(0,"退出游戏");

        }
    };


    @Override
    public boolean getAdult(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean visible) {
        this.activity = context;
    }

    @Override
    public String getUserId() {
        // Reads the shared login holder, not the userId field that login fills.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.4.0";
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void reLogin(Activity context, SdkLoginInfo params) {
        this.activity = context;

        // Undoes the gameSdk.start made in login before logging out.
        gameSdk.stop(context);
        gameSdk.logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Logger.d("退出提示：" + bundle.getString("tips"));
                // The shared userId and the role flag are cleared only after logout succeeds. On
                // failure or error nothing is reset and no new login starts.
                CommonBackLoginInfo.getInstance().userId = "";
                roleLoggedIn = false;
                login(context, params);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                Logger.d("onFailed: 退出失败！");
            }

            @Override
            public void onError(BSGameSdkError error) {
                Logger.d("onFailed: 退出错误！");
            }
        });

    }

    @Override
    public String getChannelName() {
        return "bilibili";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }
}
