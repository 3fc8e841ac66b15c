/*
 * Connects the game SDK's common channel interfaces to the vivo union SDK for startup, account
 * login, payment, exit, role reporting, missed-order recovery and in-app update. initGamesApi runs
 * first at application level: it reads appId and cpId from metadata, starts the vivo SDK, fetches
 * channelInfo asynchronously and registers the missed-order handler. init then needs cpId to be
 * non-empty and copies channelInfo into the shared Constants. Payment is two steps: getOrderId
 * asks the game server for an order and stores the returned signature and notifyUrl in fields, and
 * charge reads those fields to build the vivo payment. After a vivo login, vivo is asked for
 * missed orders; each one's state is checked on the game server through the ImplCallback before
 * vivo is told it is complete, and the update check signs a request, sends it through the same
 * callback and opens the vivo game center when a higher version code comes back.
 */
package cn.draritro.gamesdk.channel.impl.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IChannelUpdate;
import cn.draritro.gamesdk.base.inter.IDataShare;
import cn.draritro.gamesdk.base.inter.IOrder;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Constants;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.tools.AppUtils;
import cn.draritro.tools.device.DeviceInfoUtils;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplVivo implements CommonInterface, IApplication, IChannelUpdate, IDataShare, IOrder {
    /**
     * The latest Activity passed to any entry point; channelUpdate and openUpdatePage read it, so
     * one of those entry points must run before an update check.
     */
    public Activity activity;
    /**
     * Set by init; the order request, missed-order query, update request and the vivo result
     * callbacks all report through it, and queryMissOrderState does nothing while it is still
     * null.
     */
    protected ImplCallback callback;
    /**
     * Created and registered with vivo on the first login only; later login and reLogin calls
     * reuse that registration and just call VivoUnionSDK.login again.
     */
    VivoAccountCallback accountCallback;
    // 服务端下单返回的支付签名
    private String vivoSignature = "";
    // vivo分配的应用id
    private String appId = null;
    /**
     * Filled from application metadata by initGamesApi; init fails with -1 while it is still
     * empty, so initGamesApi must run before init.
     */
    private String cpId = null;
    // 下单失败时清空的订单号
    private String orderId = null;
    private String transNo = null;
    // 服务端下单返回的支付回调地址
    String notifyUrl = null;
    /**
     * Written by the asynchronous getChannelInfo callback, which turns a null result into "";
     * until that callback fires the field stays null.
     */
    private String channelInfo;
    List<OrderResultInfo> missOrders;
    /**
     * Shared configuration taken from the init info; init writes the channelInfo JSON into its
     * ext_ad field.
     */
    Constants constants;

    @Override
    public void init(Activity activity, KKKGameInitInfo gameInitInfo, ImplCallback callback) {
        this.activity = activity;
        this.callback = callback;
        constants = gameInitInfo.getConfig().getConstants();
        Logger.d("cpid = " + cpId);
        Logger.d("CHANNEL_NEW_VERSION = 4.6.0.1");
        // An empty cpId ends initialization with -1 and leaves ext_ad unchanged.
        if (TextUtils.isEmpty(cpId)) {
            callback.initOnFinish(-1, "参数为空");
        } else {
            try {
                // Wraps channelInfo as {"channelInfo": value}; a JSON failure is only printed and
                // success is still reported.
                JSONObject extAdJsonObject = new JSONObject();
                extAdJsonObject.put("channelInfo", channelInfo);
                Logger.d("init channelInfo : " + channelInfo);
                constants.ext_ad = extAdJsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.initOnFinish(0, "初始化成功");
        }
    }

    @Override
    public void login(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        if (accountCallback == null) {
            accountCallback = new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {
                    // The login extras carry openid and authtoken with platform_api_version 1; a
                    // put failure is printed and login success is still reported with whatever
                    // fields were added.
                    JSONObject obj = new JSONObject();
                    try {
                        //openid 用，在服务端检查是否丢单需要使用
                        obj.put("openid", openId);
                        obj.put("authtoken", authToken);
                        obj.put("platform_api_version", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 回调游戏，进入游戏
                    callback.onLoginSuccess(openId, userName, obj, null, null);
                    // Asks vivo for this account's missed orders; they arrive in the
                    // MissOrderEventHandler registered by initGamesApi, which checks each one with
                    // the game server.
                    VivoUnionSDK.queryMissOrderResult(openId);
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    // 切换账号的回调
                    CommonBackLoginInfo.getInstance().userId = "";
                    callback.reloginOnFinish(0, "切换成功");

                }

                @Override
                public void onVivoAccountLoginCancel() {
                    // 用户取消登录
                    callback.onLoginFail(-1);
                }
            };

            // The callback is registered once, with the Activity of the first login.
            VivoUnionSDK.registerAccountCallback(activity, accountCallback);
        }
        VivoUnionSDK.login(activity);
    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {
        this.activity = activity;
        // notifyUrl comes only from a getOrderId response, so charge must follow getOrderId;
        // without it the payment is cancelled with a toast and onPayFinish is never called.
        if (TextUtils.isEmpty(notifyUrl)) {
            ToastUtil.toastInfo(activity, "回调地址为空取消支付");
        } else {
            //vivo以分为单位
            int rate = chargeInfo.getRate();
            int price = chargeInfo.getAmount();
            String productPrice = price + "";
            // Integer division: an amount of 648 fen gives rmb 6, and with rate 10 yuanBao is 60,
            // so the description becomes "60" followed by the product name, while productPrice
            // keeps "648"; any amount under 100 gives 0.
            int rmb = price/100;
            int yuanBao = rate * rmb;
            String productDesc = yuanBao + chargeInfo.getProductName();

            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(appId)
                    .setCpOrderNo(chargeInfo.getOrderId())
                    .setProductPrice(productPrice)
                    .setProductDes(productDesc)
                    .setProductName(chargeInfo.getProductName())
                    .setNotifyUrl(notifyUrl)
                    .setVivoSignature(vivoSignature)
                    .setExtUid(getUserId())
                    .build();
            VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int resultCode, OrderResultInfo payResult) {
                    Logger.d("onVivoPayResult: " + payResult.getTransNo());
                    // Only resultCode 0 counts as success; every other code maps to
                    // onPayFinish(-1).
                    if (resultCode == 0) {
                        //支付成功，请以游戏收到支付成功的异步通知为准给予道具
                        callback.onPayFinish(0);
                        // The vivo transaction number is then reported complete; an empty number
                        // is skipped by reportPayOrder.
                        reportPayOrder(payResult.getTransNo());
                    } else {
                        //支付失败
                        callback.onPayFinish(-1);
                    }
                }
            });
        }
    }

    /**
     * Sends a one-element list to reportOrderComplete with false, while the missed-order path in
     * queryMissOrderState passes true; an empty or null transNo does nothing.
     */
    public void reportPayOrder(String transNo) {
        if (!TextUtils.isEmpty(transNo)) {
            //通知确认成功的orderNo
            List<String> orderNos = new ArrayList<>();
            orderNos.add(transNo);
            VivoUnionSDK.reportOrderComplete(orderNos, false);
        }
    }

    @Override
    public boolean showExitView(Activity activity) {
        // vivo shows its own exit dialog; cancel reports -1 and confirm reports 0 through
        // exitViewOnFinish, and returning true tells the caller the channel handles the exit view,
        // matching hasExitView.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                callback.exitViewOnFinish(-1, "继续游戏");
            }

            @Override
            public void onExitConfirm() {
                callback.exitViewOnFinish(0, "游戏退出");
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // reLogin goes through the same login path, so the account callback is not registered a
        // second time.
        this.login(activity, sdkLoginInfo);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean flag) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void roleCreate(Activity activity, final KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData roleData) {
        this.activity = activity;
    }

    @Override
    public void roleLogin(Activity activity, final KKKGameRoleData roleData) {
        // Looper.prepare gives the worker thread a message queue before reportRoleInfo runs, and
        // Looper.loop then keeps the thread processing messages, so run does not return after the
        // report. The fifth role field is the fixed text "无".
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Logger.d("submitExtendData");
                VivoRoleInfo roleInfo = new VivoRoleInfo(roleData.getRoleId(), roleData.getRoleLevel(),
                        roleData.getRoleName(), roleData.getServerId(), "无");
                VivoUnionSDK.reportRoleInfo(roleInfo);
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void getOrderId(Activity activity, final KKKGameChargeInfo chargeInfo, final IRequestCallback callback) {
        try {
            JSONObject extChannelReqJSO = new JSONObject();
            extChannelReqJSO.put("productName", chargeInfo.getProductName());
            // Same description rule as charge: the int arithmetic runs left to right before string
            // concatenation, so amount 648 and rate 10 give "60" plus the product name.
            extChannelReqJSO.put("productDesc", chargeInfo.getAmount() / 100 * chargeInfo.getRate() + chargeInfo.getProductName());
            extChannelReqJSO.put("platform_api_version", 2);

            // this.callback is the ImplCallback from init, while the bare callback used at the end
            // of onResponse is the IRequestCallback parameter; init must therefore run first.
            this.callback.getOrderId(extChannelReqJSO, chargeInfo, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    // A null result or empty data marks the order failed and clears the stored
                    // signature, so a later charge does not reuse it.
                    if (resultInfo == null || TextUtils.isEmpty(resultInfo.data)) {
                        orderId = "";
                        vivoSignature = "";
                        transNo = "";
                        chargeInfo.setOrderId("");
                        chargeInfo.setState(false);
                    } else {
                        try {
                            JSONObject dataJSO = new JSONObject(resultInfo.data);
                            // 判断是否含有相关字段 如果返回的data结构里不含有“ext_channel_resp”则初始化获取订单失败
                            if (dataJSO.has("ext_channel_resp")) {
                                // 正常获取订单成功时 设置state
                                chargeInfo.setState(true);
                                // Only keys present in ext_channel_resp overwrite vivoSignature
                                // and notifyUrl; a missing key keeps the earlier value.
                                JSONObject extChannelRespJSO = dataJSO.getJSONObject("ext_channel_resp");
                                if (extChannelRespJSO.has("signature")) {
                                    vivoSignature = extChannelRespJSO.getString("signature");
                                }
                                if (extChannelRespJSO.has("notifyUrl")) {
                                    notifyUrl = extChannelRespJSO.getString("notifyUrl");
                                }
                            } else {
                                chargeInfo.setState(false);
                            }
                        } catch (JSONException e) {
                            // If parsing fails, the state set before the failure stays and the
                            // caller still gets the raw result below.
                            e.printStackTrace();
                        }
                    }
                    // Forwards the original result to the caller on both the success and failure
                    // paths.
                    callback.onResponse(resultInfo);
                }
            });
        } catch (JSONException e) {
            // If building the request fails, no order is requested and the caller's callback is
            // never invoked.
            e.printStackTrace();
        }
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelVersion() {
        return "3.1.4";
    }

    @Override
    public String getChannelName() {
        return "vivo";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void initGamesApi(Application application) {

        Log.d("commonsdk", "vivo init sdk");
        appId = MetaDataUtil.getAppIdSting(application) + "";
        cpId = MetaDataUtil.getCPIDByString(application);
        // appId and cpId are read once here; init and charge use them later.
        VivoUnionSDK.initSdk(application, appId, false);

        // The result may arrive after this method returns, so an init that runs first can still
        // see channelInfo as null.
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelinfo) {
                channelInfo = channelinfo;
                if (channelInfo == null) {
                    channelInfo = "";
                }
                Log.d("commonsdk", "initGameApi channelInfo : " + channelInfo);
            }
        });
        VivoUnionSDK.registerMissOrderEventHandler(application, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> missOrderResultList) {
                missOrders = missOrderResultList;
                if (missOrders != null && missOrders.size() > 0) {
                    Log.d("commonsdk", "vivo 检查补单程序开始... size=" + missOrders.size());
                    // Each query captures its own OrderResultInfo, so clearing the list afterwards
                    // does not affect the pending server queries.
                    for (OrderResultInfo result : missOrders) {
                        queryMissOrderState(result);
                    }
                    missOrders.clear();
                }
            }
        });
    }

    private void queryMissOrderState(final OrderResultInfo result) {
        // Missed orders that arrive before init has set callback are dropped without a server
        // query.
        if (callback == null) {
            return;
        }
        JSONObject jso = new JSONObject();
        try {
            // The game server looks the order up by the cp order number that charge sent as
            // CpOrderNo.
            jso.put("fuseOrderId", result.getCpOrderNumber());
            callback.callRequest("getOrderStateByVivo", jso, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    int status;
                    try {
                        // Empty data ends silently; a response without an int "status" throws
                        // JSONException, which is only printed.
                        if (!TextUtils.isEmpty(resultInfo.data)) {
                            JSONObject resultJSO = new JSONObject(resultInfo.data);
                            status = resultJSO.getInt("status");
                            Log.d("commonsdk", "getOrderStateByVivo status: " + status);
                            //status  0、1=未支付或不存在 2=支付成功，然后通知vivo
                            switch (status) {
                                case 0:
                                case 1:
                                    Log.d("commonsdk", "查询的订单[" + result.getCpOrderNumber() + "]未支付或不存在");
                                    break;
                                case 2:
                                    Log.d("commonsdk", "查询的订单[" + result.getCpOrderNumber() + "]支付成功，通知vivo");
                                    List<String> payOrders = new ArrayList<>(); // 填充支付成功后相关订单的流水号
                                    payOrders.add(result.getTransNo());
                                    //成功处理订单
                                    VivoUnionSDK.reportOrderComplete(payOrders, true);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public HashMap<String, String> getDataMap(Activity activity, String roleData) {
        return null;
    }

    @Override
    public JSONObject getDataJson(Activity activity, String roleData) {
        // If channelInfo is still null, org.json's put leaves the key out and an empty object is
        // returned.
        JSONObject extJSO = new JSONObject();
        try {
            extJSO.put("channelInfo", channelInfo);
        } catch (JSONException ex) {
            Logger.d("vivo put ext JSONException");
            ex.printStackTrace();
        }
        return extJSO;
    }

    // 应用内更新：查询线上版本，有新版本时跳转vivo游戏中心更新
    @Override
    public void channelUpdate(String roleData) {
        try {
            // activity must be set by an earlier entry point; a null activity throws here and the
            // catch at the end swallows it, so no request is sent.
            String pkgName = this.activity.getPackageName();
            String androidVersion = Build.VERSION.RELEASE;
            String model = DeviceInfoUtils.getModel();
            int currentVersionCode = AppUtils.getVersionCode(this.activity);
            String account = MetaDataUtil.getVivoAccount(this.activity);
            String appKey = MetaDataUtil.getAppkey(this.activity);
            long timeStamp = System.currentTimeMillis();

            // Without the vivo account or app key from metadata no signature can be made, and the
            // check stops silently.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(appKey)) {
                return;
            }

            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("timestamp", timeStamp);
            body.put("method", "getOnlineVersion");

            // The sign covers the same account, timestamp, method and bizParam values that go into
            // the body, so both must be changed together.
            String sign = buildRequestSign(appKey, account, timeStamp, "getOnlineVersion"
                    , pkgName, androidVersion, model);
            body.put("sign", sign);

            JSONObject bizParam = new JSONObject();
            bizParam.put("packageName", pkgName);
            bizParam.put("androidVersion", androidVersion);
            bizParam.put("model", model);

            body.put("bizParam", bizParam);

            // resultInfo.code 0 means the call itself succeeded; the data then holds a second
            // envelope whose own code must also be 0 before data.token and data.versionCode are
            // read.
            callback.callRequest("getVivoOnlineVersion", body, new IRequestCallback() {
                @Override
                public void onResponse(ResultInfo resultInfo) {
                    if (resultInfo.code == 0) {
                        try {
                            String data = resultInfo.data;
                            JSONObject json = new JSONObject(data);
                            int code = json.getInt("code");
                            if (code == 0) {
                                json = json.getJSONObject("data");
                                String token = json.getString("token");
                                String versionCode = json.getString("versionCode");
                                // versionCode arrives as a string; a non-numeric value throws
                                // NumberFormatException, which the catch prints, and no page is
                                // opened.
                                int remoteVersionCode = Integer.parseInt(versionCode);
                                // currentVersionCode was read before the request; with a current
                                // value of 11, a remote 12 opens the update page, while 11 or
                                // lower does nothing.
                                openUpdatePage(remoteVersionCode, currentVersionCode, token);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildRequestSign(String appkey, String account, long timestamp,
                                    String method, String pkgName, String androidVersion,
                                    String model) {
        // The HashMap's order does not matter because buildSignContent sorts the keys; bizParam is
        // a TreeMap, so its JSON text always lists androidVersion, model and packageName in that
        // order.
        Map<String, Object> params = new HashMap<>();

        params.put("account", account);
        params.put("timestamp", timestamp);
        params.put("method", method);

        Map<String, String> bizParam = new TreeMap<>();
        bizParam.put("packageName", pkgName);
        bizParam.put("androidVersion", androidVersion);
        bizParam.put("model", model);
        params.put("bizParam", bizParam);

        String signContent = buildSignContent(params);
        // The app key is the HMAC secret; the result is null if the MAC cannot be computed, and a
        // null sign leaves the key out of the request body.
        return hmacSha256(signContent, appkey);
    }

    /**
     * Builds the text to sign: keys sorted, "sign" and null values skipped, pairs joined as
     * key=value with '&' and the trailing '&' removed. For example:
     * account=A&bizParam={"androidVersion":"13","model":"M","packageName":"p"}&method=getOnlineVersion&timestamp=1700000000000.
     * An empty map gives "".
     */
    private static String buildSignContent(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder prestr = new StringBuilder();

        for (String key : keys) {
            if ("sign".equals(key)) {
                continue;
            }
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            prestr.append(key).append("=");
            if ("bizParam".equals(key)) {
                // bizParam is written as compact JSON by fastjson rather than by Map.toString;
                // other values use their toString, so the long timestamp appears as plain digits.
                prestr.append(JSON.toJSONString(value)).append("&");
            } else {
                prestr.append(value).append("&");
            }
        }
        // Drops the trailing '&' left by the last pair; an empty builder is left as it is.
        if (prestr.length() > 0) {
            prestr.deleteCharAt(prestr.length() - 1);
        }
        return prestr.toString();
    }

    private static String hmacSha256(String content, String secret) {
        String hash = null;
        try {
            // Key and content are both encoded as UTF-8, so non-ASCII values are signed by their
            // UTF-8 bytes.
            byte[] secretByte = secret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(secretByte, "HmacSHA256");

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] hashByte = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));

            // The 32-byte HMAC-SHA256 output becomes 64 lowercase hex characters.
            hash = bytesToHex(hashByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    private static String bytesToHex(byte[] bytes) {
        int len = bytes.length;
        StringBuilder result = new StringBuilder(len * 2);
        for (byte aByte : bytes) {
            int toPositive = aByte;
            // Java bytes are signed; adding 256 once maps -128..-1 to 128..255, so -1 becomes 255
            // and prints "ff", and the loop never runs more than once.
            while (toPositive < 0) {
                toPositive += 256;
            }
            // Pads single-digit values, so 10 prints "0a" and each byte takes exactly two
            // characters.
            if (toPositive < 16) {
                result.append("0");
            }
            result.append(Integer.toString(toPositive, 16));
        }
        return result.toString();
    }


    //跳转vivo游戏中心更新
    private void openUpdatePage(int remoteVersionCode, int currentVersionCode, String token) {
        try {
            String pkgName = activity.getPackageName();
            // A null token, or a remote version equal to or lower than the current one, leaves the
            // page unopened.
            if (remoteVersionCode > currentVersionCode && token != null) {
                // The deep link names this package as target, source and cp package, and carries
                // the download token from the server.
                Uri uri = new Uri.Builder().scheme("vivogame").authority("game.vivo.com").appendPath("openjump").appendQueryParameter("j_type", "1").appendQueryParameter("action", "1").appendQueryParameter("update", "1").appendQueryParameter("pkgName", pkgName).appendQueryParameter("t_from", pkgName).appendQueryParameter("spPkgName", "gamecp.vivo.com.cn").appendQueryParameter("cpPkgName", pkgName).appendQueryParameter("downloadToken", token).build();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // NEW_TASK with CLEAR_TOP starts the game center in its own task; if no app
                // handles the vivogame scheme, startActivity throws and the catch below only
                // prints it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
