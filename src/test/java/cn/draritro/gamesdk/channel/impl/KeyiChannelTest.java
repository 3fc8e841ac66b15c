/*
 * Drives KeyiChannel under Robolectric and checks two things: what it passes into the Lgame
 * statics, and what it reports back to the game through a Recorder. setUp writes APP_ID and
 * APP_KEY meta-data, clears Lgame.lifecycle and runs init, so the listeners Lgame holds afterwards
 * are the ones the channel registered. Each test fires those listeners by hand and compares the
 * Recorder's call strings, which join event, code and message with colons. Lgame's fields are
 * static and shared between tests, which is why lifecycle is cleared before init.
 */
package cn.draritro.gamesdk.channel.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.gamesdk.Recorder;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import com.OkFramework.common.ExtraDataInfo;
import com.OkFramework.common.Lgame;
import com.OkFramework.common.LoginMessageInfo;
import com.OkFramework.common.PaymentInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyiChannelTest {
    /**
     * Collects every callback the channel sends the game, in order, in calls; last() gives the
     * newest.
     */
    private final Recorder game = new Recorder();
    private final KeyiChannel channel = new KeyiChannel();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so it can act as the host
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        // APP_ID is stored as an int, yet the assertions expect the string "5", so the channel
        // converts it when it passes it on.
        meta.putInt("APP_ID", 5);
        meta.putString("APP_KEY", "key");
        // The meta-data must be in place before init, which reads it.
        Recorder.metaData(activity, meta);
        // After clearing, only the onCreate that init forwards is left, and both
        // initSetsUpLgameOrFailsWithoutAppKey and lifecycleReachesLgame expect it as the first
        // entry.
        Lgame.lifecycle.clear();
        channel.init(activity, new KKKGameInitInfo(), game);
    }

    @Test
    public void initSetsUpLgameOrFailsWithoutAppKey() {
        assertFalse(Lgame.welcome);
        assertEquals(asList("onCreate"), Lgame.lifecycle);
        assertEquals(asList("5", "key"), asList(Lgame.gameId, Lgame.appKey));
        assertNotNull(Lgame.userListener);
        // Each init listener outcome gives one init report, in firing order: code 0 for success
        // and -1 for failure.
        Lgame.initListener.initSuccess("ok");
        Lgame.initListener.fail("no");
        assertEquals(asList("init:0:初始化成功", "init:-1:初始化失败"), game.calls);
        // With empty meta-data the channel reports a parameter failure, and initListener, nulled
        // by hand here, stays null because Lgame is never set up again.
        Recorder.metaData(activity, new Bundle());
        Lgame.initListener = null;
        channel.init(activity, new KKKGameInitInfo(), game);
        assertEquals("init:-1:初始化失败，参数错误", game.last());
        assertNull(Lgame.initListener);
    }

    @Test
    public void onlyALogoutPayloadSwitchesAccount() {
        // Only the exact payload "logout" produces a relogin report with code 0; any other payload
        // adds nothing.
        Lgame.userListener.onLogout("logout");
        Lgame.userListener.onLogout("other");
        assertEquals(asList("relogin:0:切换账号"), game.calls);
    }

    @Test
    public void loginAndReLoginReportTheUserCode() throws Exception {
        // reLogin registers the same loginListener that login does, so its success path is checked
        // through it.
        channel.reLogin(activity, null);
        // The arguments are name, user code and token; the report puts the user code first, then
        // the name, and the last two fields stay null.
        Lgame.loginListener.loginSuccess(new LoginMessageInfo("name", "uc", "tok"));
        assertEquals("login:uc:name:null:null", game.last());
        // Besides the user code and token, ext carries GameId, taken from the APP_ID meta-data.
        assertEquals("5", game.ext.getString("GameId"));
        assertEquals("uc", game.ext.getString("UserCode"));
        assertEquals("tok", game.ext.getString("LoginToken"));
        // A null login message and an explicit failure both become loginFail with -1; subList(1,
        // 3) skips the success report at index 0.
        Lgame.loginListener.loginSuccess(null);
        Lgame.loginListener.fail("no");
        assertEquals(asList("loginFail:-1", "loginFail:-1"), game.calls.subList(1, 3));
    }

    @Test
    public void chargeSendsTheOrderWithTheLoginUserCode() {
        // The login has to succeed first, because the channel takes the payment's userCode from
        // it.
        channel.login(activity, null);
        Lgame.loginListener.loginSuccess(new LoginMessageInfo("name", "uc", "tok"));
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setOrderId("o1");
        info.setProductId("p1");
        info.setRoleId("r1");
        info.setLastMoney("9");
        info.setSociaty("guild");
        channel.charge(activity, info);
        PaymentInfo pay = Lgame.payment;
        // LastMoney fills both balance and currency, and sociaty becomes partyName.
        assertEquals(asList("o1", "p1", "r1", "9", "9", "guild", "uc"),
                asList(pay.billNo, pay.productId, pay.roleId, pay.balance, pay.currency, pay.partyName,
                        pay.userCode));
    }

    @Test
    public void roleEventsSendExtraDataWithTheirScene() {
        // The extra data's userCode comes from the shared CommonBackLoginInfo singleton, not from
        // a login callback.
        CommonBackLoginInfo.getInstance().userId = "u7";
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r1");
        role.setRoleLevel("3");
        role.setPower(1500);
        channel.roleLogin(activity, role);
        ExtraDataInfo data = Lgame.extraData;
        // roleLogin uses scene enterServer with processId "1", and power 1500 arrives as the
        // string "1500".
        assertEquals(asList("enterServer", "1", "r1", "3", "1500", "u7"),
                asList(data.scene_Id, data.processId, data.roleId, data.level, data.power, data.userCode));
        // roleCreate and roleLevelUpdate reuse the same mapping and differ only in scene id.
        channel.roleCreate(activity, role);
        assertEquals("createRole", Lgame.extraData.scene_Id);
        channel.roleLevelUpdate(activity, role);
        assertEquals("levelUp", Lgame.extraData.scene_Id);
    }

    @Test
    public void exitReportsTheChoice() {
        assertTrue(channel.showExitView(activity));
        Lgame.exitListener.ExitSuccess("bye");
        Lgame.exitListener.fail("stay");
        // Confirming exit reports code 0 and declining reports -1.
        assertEquals(asList("exit:0:退出游戏", "exit:-1:继续游戏"), game.calls);
    }

    @Test
    public void lifecycleReachesLgame() {
        channel.onStart(activity);
        channel.onRestart(activity);
        channel.onResume(activity);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        channel.onActivityResult(activity, 1, 2, null);
        channel.onNewIntent(activity, new Intent());
        // Every host lifecycle call is forwarded in call order after init's onCreate, and
        // onActivityResult also carries its request and result codes.
        assertEquals(asList("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onActivityResult:1,2", "onNewIntent"), Lgame.lifecycle);
    }
}
