/*
 * Exercises CommonSdkImplVivo against the VivoUnionSDK statics and a Recorder, which also captures
 * the channel's server requests: method name, request body and requestCallback. setUp writes
 * APP_ID, CP_ID, APP_KEY and VIVO_ACCOUNT meta-data, calls initGamesApi, answers the channel-info
 * read with ch1 and only then runs init. Payment takes two steps. getOrderId fetches a signature
 * and notify URL from the server and stores them on the charge info, and charge reaches Vivo's pay
 * call only after both exist. Missed orders reported by Vivo are checked with the server before
 * being marked complete, and channelUpdate sends an HMAC-signed version query.
 */
package cn.draritro.gamesdk.channel.impl.vivo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.gamesdk.Recorder;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkImplVivoTest {
    private final Recorder game = new Recorder();
    private final CommonSdkImplVivo channel = new CommonSdkImplVivo();
    private final KKKGameInitInfo initInfo = new KKKGameInitInfo();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putInt("APP_ID", 105);
        meta.putString("CP_ID", "cp");
        meta.putString("APP_KEY", "key");
        meta.putString("VIVO_ACCOUNT", "acc");
        Recorder.metaData(activity, meta);
        channel.initGamesApi(activity.getApplication());
        // The channel-info read is answered before init so that init can copy ch1 into the
        // config's ext_ad.
        VivoUnionSDK.channelInfoCallback.onReadResult("ch1");
        channel.init(activity, initInfo, game);
    }

    /**
     * Hands Vivo's missed-order handler one order, o1 with transaction T1. It checks that the
     * handler drains the list it was given, then answers the resulting server query with the given
     * status.
     */
    private void missedOrder(String status) {
        List<OrderResultInfo> orders = new ArrayList<>(asList(new OrderResultInfo("o1", "T1")));
        VivoUnionSDK.missOrderHandler.process(orders);
        assertTrue(orders.isEmpty());
        game.requestCallback.onResponse(Recorder.result(0, "{\"status\":" + status + "}"));
    }

    @Test
    public void initWritesTheChannelInfoOrFailsWithoutCpId() throws Exception {
        assertEquals("105", VivoUnionSDK.appId);
        // ext_ad is a JSON string holding channelInfo, and getDataJson returns the same value.
        assertEquals("ch1", new JSONObject(initInfo.getConfig().getConstants().ext_ad).getString("channelInfo"));
        assertEquals("init:0:初始化成功", game.last());
        assertEquals("ch1", channel.getDataJson(activity, null).getString("channelInfo"));
        Recorder.metaData(activity, new Bundle());
        // A new instance with empty meta-data fails init with -1 instead of reaching the SDK.
        CommonSdkImplVivo bare = new CommonSdkImplVivo();
        bare.initGamesApi(activity.getApplication());
        bare.init(activity, initInfo, game);
        assertEquals("init:-1:参数为空", game.last());
    }

    @Test
    public void accountEventsReachTheGame() throws Exception {
        channel.login(activity, null);
        // With accountCallback cleared, reLogin must not register a callback again; it only starts
        // another login, which loginCount counts.
        VivoUnionSDK.accountCallback = null;
        int logins = VivoUnionSDK.loginCount;
        channel.reLogin(activity, null);
        assertNull(VivoUnionSDK.accountCallback);
        assertEquals(logins + 1, VivoUnionSDK.loginCount);
        channel.accountCallback.onVivoAccountLogin("name", "open1", "auth");
        assertEquals("login:open1:name:null:null", game.last());
        // ext holds openid, authtoken and platform_api_version 1, in that order.
        assertEquals("{\"openid\":\"open1\",\"authtoken\":\"auth\",\"platform_api_version\":1}", game.ext.toString());
        // Each login triggers a missed-order query for the new open id.
        assertEquals("open1", VivoUnionSDK.missOrderQueries.get(VivoUnionSDK.missOrderQueries.size() - 1));
        CommonBackLoginInfo.getInstance().userId = "open1";
        // Logout empties the shared user id and reaches the game as relogin 0; cancel becomes
        // loginFail -1.
        channel.accountCallback.onVivoAccountLogout(0);
        assertEquals("", CommonBackLoginInfo.getInstance().userId);
        channel.accountCallback.onVivoAccountLoginCancel();
        // Index 0 is the init report and index 1 the login, so subList(2, 4) selects the logout
        // and cancel reports.
        assertEquals(asList("relogin:0:切换成功", "loginFail:-1"), game.calls.subList(2, 4));
    }

    @Test
    public void orderKeepsTheSignatureAndChargePaysWithIt() throws Exception {
        CommonBackLoginInfo.getInstance().userId = "open1";
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setAmount(650);
        info.setRate(10);
        info.setOrderId("o1");
        info.setProductName("gems");
        VivoUnionSDK.payInfo = null;
        // Without a notify URL the charge stops at a toast and Vivo's pay call is never made.
        channel.charge(activity, info);
        assertEquals("回调地址为空取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(VivoUnionSDK.payInfo);
        List<ResultInfo> answers = new ArrayList<>();
        // answers collects the ResultInfo delivered on each of the three server replies sent
        // below.
        channel.getOrderId(activity, info, answers::add);
        // productDesc "60gems" matches 650 divided by 100, truncated to 6, times rate 10, followed
        // by the product name.
        assertEquals("{\"productName\":\"gems\",\"productDesc\":\"60gems\",\"platform_api_version\":2}",
                game.request.toString());
        // The reply's signature and notifyUrl are kept on info and mark it ready, so the next
        // charge goes through.
        game.requestCallback.onResponse(Recorder.result(0, "{\"ext_channel_resp\":{\"signature\":\"S\",\"notifyUrl\":\"http://n\"}}"));
        assertTrue(info.isState());
        channel.charge(activity, info);
        VivoPayInfo pay = VivoUnionSDK.payInfo;
        // productPrice keeps the raw amount 650, appId comes from meta-data, and extUid comes from
        // the shared user id.
        assertEquals(asList("105", "o1", "650", "60gems", "gems", "http://n", "S", "open1"), asList(
                pay.appId, pay.cpOrderNo, pay.productPrice, pay.productDes, pay.productName, pay.notifyUrl,
                pay.vivoSignature, pay.extUid));
        int reports = VivoUnionSDK.completedOrders.size();
        // Result code 0 is reported as pay:0; the list expects a pay:-1 before it at index 1.
        VivoUnionSDK.payCallback.onVivoPayResult(0, new OrderResultInfo("o1", "T9"));
        assertEquals(asList("pay:-1", "pay:0"), game.calls.subList(1, 3));
        // A paid order is reported complete to Vivo with its transaction id T9 and false.
        assertArrayEquals(new Object[]{asList("T9"), false}, VivoUnionSDK.completedOrders.get(reports));

        // A reply without ext_channel_resp clears the ready state, and an empty body also empties
        // the order id.
        game.requestCallback.onResponse(Recorder.result(0, "{}"));
        assertFalse(info.isState());
        info.setState(true);
        game.requestCallback.onResponse(Recorder.result(0, ""));
        assertEquals("", info.getOrderId());
        assertFalse(info.isState());
        assertEquals(3, answers.size());
    }

    @Test
    public void missedOrdersArePaidOnlyWhenTheServerSaysPaid() {
        int reports = VivoUnionSDK.completedOrders.size();
        missedOrder("0");
        // Missed orders are checked with server method getOrderStateByVivo, keyed by the fuse
        // order id.
        assertEquals("getOrderStateByVivo", game.method);
        assertEquals("{\"fuseOrderId\":\"o1\"}", game.request.toString());
        missedOrder("1");
        // Statuses 0 and 1 add nothing to completedOrders; only status 2 reports T1, with true.
        assertEquals(reports, VivoUnionSDK.completedOrders.size());
        missedOrder("2");
        assertArrayEquals(new Object[]{asList("T1"), true}, VivoUnionSDK.completedOrders.get(reports));
        // A new, uninitialised instance installs its own handler, which still drains the list it
        // receives.
        new CommonSdkImplVivo().initGamesApi(activity.getApplication());
        List<OrderResultInfo> beforeInit = new ArrayList<>(asList(new OrderResultInfo("o2", "T2")));
        VivoUnionSDK.missOrderHandler.process(beforeInit);
        assertTrue(beforeInit.isEmpty());
    }

    @Test
    public void roleLoginReportsTheRole() throws Exception {
        VivoUnionSDK.roleInfo = null;
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r1");
        role.setRoleLevel("9");
        role.setRoleName("hero");
        role.setServerId("s1");
        channel.roleLogin(activity, role);
        // roleLogin reports from another thread, so the test polls up to 100 times at 50 ms each,
        // about 5 seconds.
        for (int i = 0; i < 100 && VivoUnionSDK.roleInfo == null; i++) {
            Thread.sleep(50);
        }
        VivoRoleInfo info = VivoUnionSDK.roleInfo;
        // serviceAreaName is a fixed text and is not taken from the role.
        assertEquals(asList("r1", "9", "hero", "s1", "无"),
                asList(info.roleId, info.roleLevel, info.roleName, info.serviceAreaId, info.serviceAreaName));
    }

    @Test
    public void exitReportsTheChoice() {
        assertTrue(channel.showExitView(activity));
        VivoUnionSDK.exitCallback.onExitConfirm();
        VivoUnionSDK.exitCallback.onExitCancel();
        // Confirming exit reports 0 and cancelling reports -1; subList skips the init report.
        assertEquals(asList("exit:0:游戏退出", "exit:-1:继续游戏"), game.calls.subList(1, 3));
    }

    @Test
    public void channelUpdateSignsTheRequestAndOpensTheUpdateForANewerVersion() throws Exception {
        // The installed versionCode 3 is what the server's versionCode gets compared with.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 3;
        channel.channelUpdate(null);
        JSONObject body = game.request;
        JSONObject biz = body.getJSONObject("bizParam");
        // The signed text joins account, bizParam, method and timestamp as key=value pairs with &,
        // keys in alphabetical order; bizParam is compact JSON whose keys are sorted too.
        String text = "account=acc&bizParam={\"androidVersion\":\"" + biz.getString("androidVersion")
                + "\",\"model\":\"" + biz.getString("model") + "\",\"packageName\":\"" + activity.getPackageName()
                + "\"}&method=getOnlineVersion&timestamp=" + body.getLong("timestamp");
        // The expected sign is HMAC-SHA256 over that text, keyed with APP_KEY and written as
        // lowercase hex.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals("getVivoOnlineVersion", game.method);
        assertEquals(asList("acc", "getOnlineVersion", hex.toString()),
                asList(body.getString("account"), body.getString("method"), body.getString("sign")));
        // An equal version opens nothing; version 4 starts a vivogame openjump intent that carries
        // the token as downloadToken.
        game.requestCallback.onResponse(Recorder.result(0, "{\"code\":0,\"data\":{\"token\":\"t\",\"versionCode\":\"3\"}}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        game.requestCallback.onResponse(Recorder.result(0, "{\"code\":0,\"data\":{\"token\":\"t\",\"versionCode\":\"4\"}}"));
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals("vivogame://game.vivo.com/openjump", update.getData().buildUpon().clearQuery().build().toString());
        assertEquals("t", update.getData().getQueryParameter("downloadToken"));

        // Without meta-data channelUpdate sends no request, which the reset game.method shows.
        Recorder.metaData(activity, new Bundle());
        game.method = null;
        channel.channelUpdate(null);
        assertNull(game.method);
    }
}
