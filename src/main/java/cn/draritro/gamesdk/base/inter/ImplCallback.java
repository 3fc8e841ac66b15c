/*
 * Channel-to-core contract: result callbacks carry an int code, where the tests use 0 for success,
 * -1 for failures and 1 for an account switch; getOrderId and callRequest answer later through
 * IRequestCallback.
 */
package cn.draritro.gamesdk.base.inter;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

import org.json.JSONObject;

/**
 * Implemented by the game's fusion core and handed to CommonInterface.init; a channel reports
 * every result through it and asks the core's server for orders and checks.
 */
public interface ImplCallback {
    void initOnFinish(int code, String msg);

    /**
     * extra1 and extra2 arrive null in both channel tests.
     */
    void onLoginSuccess(String userId, String userName, JSONObject ext, String extra1, String extra2);

    void onLoginFail(int code);

    void reloginOnFinish(int code, String msg);

    void exitViewOnFinish(int code, String msg);

    void chargeOnFinish(int code, String msg);

    void onPayFinish(int code);

    void getOrderId(JSONObject extChannelReq, KKKGameChargeInfo chargeInfo, IRequestCallback callback);

    void callRequest(String method, JSONObject params, IRequestCallback callback);
}
