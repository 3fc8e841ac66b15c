/*
 * Drives BilibiliSdkImpl against BSGameSdk's shared instance, invoking its stored listeners by
 * hand and checking what reaches the SDK and the Recorder. The SDK and CommonBackLoginInfo are
 * singletons kept across tests, so tests clear sdk.calls or reset fields before asserting. setUp
 * stores the five comma fields and runs init, so every test starts initialized with debug on.
 */
package cn.draritro.gamesdk.channel.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.gamesdk.Recorder;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;

import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BilibiliSdkImplTest {
    private final BSGameSdk sdk = BSGameSdk.getInstance();
    private final Recorder game = new Recorder();
    private final BilibiliSdkImpl channel = new BilibiliSdkImpl();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        // Read by position: the tests trace 11 as game id, key as the app key, 22 as merchant id,
        // and 33 and zone as server id and name.
        meta.putString("BILIBILI_PARAMETER", "11,key,22,33,zone");
        Recorder.metaData(activity, meta);
        channel.setDebug(true);
        channel.init(activity, new KKKGameInitInfo(), game);
    }

    private void login(String uid) {
        channel.login(activity, null);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("username", "name");
        bundle.putString("access_token", "token");
        // The SDK holds the listener login registered, so the test calls onSuccess directly with
        // the uid, username and access_token keys.
        sdk.loginListener.onSuccess(bundle);
    }

    private KKKGameRoleData role() {
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        return role;
    }

    @Test
    public void initPassesSettingsInOrderAndReportsTheAnswer() {
        // Order traced: debug flag, activity, then the third, first, fourth and second fields,
        // that is 22, 11, 33 and key.
        assertEquals(asList(true, activity, "22", "11", "33", "key"), sdk.initializeArgs);
        sdk.initListener.onSuccess();
        sdk.initListener.onFailed();
        // Success reports code 0 and failure -1, each with its own message.
        assertEquals(asList("init:0:初始化成功", "init:-1:初始化失败"), game.calls);
    }

    @Test
    public void loginReportsTheUidAndStartsTheSession() throws Exception {
        sdk.calls.clear();
        login("123");
        // userName arrives empty though the bundle carries "name"; the uid travels as the user id.
        assertEquals("login:123::null:null", game.last());
        // timestamp and uid follow game_id, so the regex cuts from timestamp on and closes the
        // object to compare the fixed part; access_key carries the bundle's access_token.
        assertEquals("{\"merchant_id\":\"22\",\"server_id\":\"33\",\"server_name\":\"zone\",\"access_key\":\"token\","
                + "\"game_id\":\"11\"}", game.ext.toString().replaceAll(",\"timestamp.*", "}"));
        assertTrue(game.ext.getLong("timestamp") > 0);
        assertEquals("123", game.ext.getString("uid"));
        assertEquals(asList("start"), sdk.calls);
        sdk.loginListener.onFailed(new BSGameSdkError(1, "no"));
        sdk.loginListener.onError(new BSGameSdkError(2, "err"));
        // Index 0 is the successful login; both the failure and the error path report -1 whatever
        // the SDK's code.
        assertEquals(asList("loginFail:-1", "loginFail:-1"), game.calls.subList(1, 3));
    }

    @Test
    public void reLoginStopsLogsOutAndLogsInAgainOnlyOnSuccess() {
        CommonBackLoginInfo.getInstance().userId = "old";
        sdk.calls.clear();
        // reLogin first stops the session; the logout answer decides the rest.
        channel.reLogin(activity, null);
        assertEquals(asList("stop"), sdk.calls);
        sdk.loginListener = null;
        sdk.logoutListener.onFailed(new BSGameSdkError(1, "no"));
        assertNull(sdk.loginListener);
        // A failed logout keeps the old user id and starts no login.
        assertEquals("old", CommonBackLoginInfo.getInstance().userId);
        sdk.logoutListener.onSuccess(new Bundle());
        // A successful logout clears the user id to empty, not null, and a fresh login starts.
        assertEquals("", CommonBackLoginInfo.getInstance().userId);
        assertNotNull(sdk.loginListener);
    }

    @Test
    public void orderKeepsTheSignAndChargePaysWithIt() throws Exception {
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setAmount(600);
        info.setChargeMount(60);
        info.setOrderId("o1");
        info.setProductName("gems");
        info.setRoleName("hero");
        info.setCallBackInfo("cb");
        info.setChannelNotifyUrl("http://notify");
        info.setState(true);
        List<ResultInfo> answers = new ArrayList<>();
        channel.getOrderId(activity, info, answers::add);
        assertEquals(60, game.request.getInt("game_money"));
        assertEquals(600, game.request.getInt("money"));
        ResultInfo signed = Recorder.result(0, "{\"ext_channel_resp\":{\"verify_sign\":\"SIGN\"}}");
        // A reply with ext_channel_resp.verify_sign sets state true and the empty reply sets it
        // false, while answers shows both reach the caller.
        game.requestCallback.onResponse(signed);
        assertTrue(info.isState());
        ResultInfo unsigned = Recorder.result(0, "{}");
        game.requestCallback.onResponse(unsigned);
        assertFalse(info.isState());
        assertEquals(asList(signed, unsigned), answers);
        // Answered again with the signed reply so the stored sign is SIGN for the charge below.
        game.requestCallback.onResponse(signed);

        login("123");
        sdk.payArgs = null;
        // No role has logged in yet, so charge only shows a toast and never pays.
        channel.charge(activity, info);
        assertEquals("请先登录角色！", ShadowToast.getTextOfLatestToast());
        assertNull(sdk.payArgs);
        channel.roleLogin(activity, role());
        channel.charge(activity, info);
        // uid 123 arrives as a number; "33" is the meta-data server id since the role has none;
        // two slots carry the product name because no description is set; the last is the verify
        // sign kept from the order reply.
        assertEquals(asList(123, "name", "hero", "33", 600, 60, "o1", "gems", "gems", "cb",
                "http://notify", "SIGN"), sdk.payArgs);
    }

    @Test
    public void roleEventsReachTheSdk() {
        sdk.calls.clear();
        channel.roleLogin(activity, role());
        channel.roleCreate(activity, role());
        // Zone and create-role calls take server id and name from meta-data, then the role's id
        // and name in differing orders.
        assertEquals(asList("notifyZone:33,zone,r1,hero", "createRole:hero,r1"), sdk.calls);
    }

    @Test
    public void exitAsksTheSdkAndReportsItsExit() {
        assertTrue(channel.showExitView(activity));
        // The exit listener given to the SDK at init is the one showExitView uses.
        assertSame(sdk.initExitListener, sdk.exitListener);
        sdk.exitListener.onExit();
        assertEquals("exit:0:退出游戏", game.last());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // appEvents is static, so it is cleared before recording this test's events.
        BSGameSdk.appEvents.clear();
        channel.onResume(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        assertEquals(asList("online", "offline", "destroy"), BSGameSdk.appEvents);
    }
}
