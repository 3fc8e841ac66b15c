/*
 * Checks KuyouChannel against the Ikk singleton, covering two things. First, how it reads game_id
 * from a bundled ikk.json asset. Second, how it turns Ikk's single OnComplete callback into the
 * game's init, login, relogin and charge reports. setUp builds a temporary zip whose
 * assets/ikk.json holds a CONFIG value that is itself a JSON string, adds it to the activity's
 * AssetManager, then runs init so the channel registers sdk.callback. Tests drive that callback
 * through answer() and read back both the Recorder and what the channel handed to Ikk: calls,
 * toolBar, payParams and gameData.
 */
package cn.draritro.gamesdk.channel.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import cn.draritro.gamesdk.Recorder;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import com.kkwan.Ikk;
import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;
import com.kkwan.constants.ToolBarPos;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuyouChannelTest {
    /**
     * Ikk is a singleton shared by all tests, so tests that compare sdk.calls clear it first.
     */
    private final Ikk sdk = Ikk.getInstance();
    private final Recorder game = new Recorder();
    private final KuyouChannel channel = new KuyouChannel();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File zip = File.createTempFile("ikk", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/ikk.json"));
            // CONFIG is JSON text nested inside JSON, so game_id "77" is reached only after
            // parsing the inner string as well.
            out.write("{\"CONFIG\":\"{\\\"game_id\\\":\\\"77\\\",\\\"package_id\\\":\\\"5\\\"}\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // addAssetPath is reached by reflection; adding the zip lets getAssets() find
        // assets/ikk.json during init.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(activity.getAssets(), zip.getPath());
        channel.init(activity, new KKKGameInitInfo(), game);
    }

    /** A game whose APK has no ikk.json. */
    public static class NoAssets extends Activity {
        @Override
        public AssetManager getAssets() {
            // The system AssetManager has no ikk.json, so init finds no config.
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * Every answer carries the same uid u1 and token tok, so only the RetCode varies between
     * calls.
     */
    private void answer(RetCode code) {
        HashMap<ParamKeys, String> map = new HashMap<>();
        map.put(ParamKeys.UID, "u1");
        map.put(ParamKeys.TOKEN, "tok");
        sdk.callback.OnComplete(code, map);
    }

    @Test
    public void initReadsTheAssetAndReportsTheAnswer() throws Exception {
        // game_id appears in ext only once a login succeeds, which is why LOGIN_SUCCESS follows
        // the two init answers.
        answer(RetCode.INIT_SUCCESS);
        answer(RetCode.INIT_FAIL);
        answer(RetCode.LOGIN_SUCCESS);
        assertEquals("77", game.ext.getString("game_id"));
        assertEquals(asList("init:0:初始化成功", "init:-1:初始化失败"), game.calls.subList(0, 2));
        // After init with an activity that lacks the asset, the next login's ext must not contain
        // game_id.
        channel.init(Robolectric.buildActivity(NoAssets.class).setup().get(), new KKKGameInitInfo(), game);
        answer(RetCode.LOGIN_SUCCESS);
        assertFalse(game.ext.has("game_id"));
    }

    @Test
    public void loginAnswersReachTheGame() throws Exception {
        sdk.calls.clear();
        // login opens Ikk's login view exactly once.
        channel.login(activity, null);
        assertEquals(asList("showLogin"), sdk.calls);
        // Mobile registration and role creation count as successful logins; fail and cancel both
        // become loginFail -1. The name field is empty because the map carries no name.
        for (RetCode code : new RetCode[]{RetCode.LOGIN_SUCCESS, RetCode.MOBILE_REG_SUCCESS,
                RetCode.CREATEROLE_SUCCESS, RetCode.LOGIN_FAIL, RetCode.LOGIN_CANCEL}) {
            answer(code);
        }
        assertEquals(asList("login:u1::null:null", "login:u1::null:null", "login:u1::null:null",
                "loginFail:-1", "loginFail:-1"), game.calls);
        // The token goes into ext under comsdk_token.
        assertEquals("tok", game.ext.getString("comsdk_token"));
        // A successful login places Ikk's toolbar at mid-left.
        assertEquals(ToolBarPos.ToolBarMidLeft, sdk.toolBar);
    }

    @Test
    public void logoutLogsInAgainAfterReLoginElseTellsTheGame() {
        // After reLogin, a logout answer opens the login view again and clears the toolbar instead
        // of reporting to the game.
        channel.reLogin(activity, null);
        sdk.calls.clear();
        answer(RetCode.LOGOUT_SUCCESS);
        assertEquals(asList("showLogin"), sdk.calls);
        assertNull(sdk.toolBar);
        // Once that login completes, a further logout reaches the game as a relogin with code 1.
        answer(RetCode.LOGIN_SUCCESS);
        answer(RetCode.LOGOUT_SUCCESS);
        assertEquals("relogin:1:游戏内切换账号", game.last());
    }

    @Test
    public void chargeSendsTheOrderAndReportsTheResult() {
        CommonBackLoginInfo.getInstance().userId = "u1";
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setOrderId("o1");
        // Amount 600 is sent as PAY_MONEY "6", a division by 100; USER_ID comes from the shared
        // CommonBackLoginInfo.
        info.setAmount(600);
        info.setDes("60 gems");
        info.setCallBackInfo("cb");
        channel.charge(activity, info);
        HashMap<ParamKeys, String> pay = sdk.payParams;
        assertEquals(asList("o1", "u1", "6", "60 gems", "cb"), asList(pay.get(ParamKeys.ORDER_ID),
                pay.get(ParamKeys.USER_ID), pay.get(ParamKeys.PAY_MONEY), pay.get(ParamKeys.ORDER_NAME), pay.get(ParamKeys.EXT)));
        answer(RetCode.PAY_SUCCESS);
        answer(RetCode.PAY_CANCEL);
        // Three reports result from the charge and its two answers: a failure precedes the
        // success, and PAY_CANCEL is reported as another failure with -1.
        assertEquals(asList("charge:-1:支付失败", "charge:0:支付成功", "charge:-1:支付失败"), game.calls);
    }

    @Test
    public void roleEventsSendGameData() {
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r1");
        // PartyRoleId 3 goes out as GUILD_TITLE_ID "3", and the role id is sent under USER_ID.
        role.setPartyRoleId(3);
        channel.roleLogin(activity, role);
        // Each role event uses its own stat key with the same data mapping.
        assertEquals(ParamKeys.STAT_LOGIN, sdk.gameDataKey);
        assertEquals("r1", sdk.gameData.get(ParamKeys.USER_ID));
        assertEquals("3", sdk.gameData.get(ParamKeys.GUILD_TITLE_ID));
        channel.roleCreate(activity, role);
        assertEquals(ParamKeys.STAT_CREATEROLE, sdk.gameDataKey);
        channel.roleLevelUpdate(activity, role);
        assertEquals(ParamKeys.STAT_LEVEL, sdk.gameDataKey);
    }

    @Test
    public void lifecycleReachesIkk() {
        sdk.calls.clear();
        channel.onStart(activity);
        channel.onRestart(activity);
        channel.onResume(activity);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onActivityResult(activity, 1, 2, null);
        channel.onNewIntent(activity, new Intent());
        channel.onDestroy(activity);
        // Calls are forwarded in the order they were made; the list holds no init entries because
        // it was cleared first.
        assertEquals(asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onActivityResult:1,2",
                "onNewIntent", "onDestroy"), sdk.calls);
    }
}
