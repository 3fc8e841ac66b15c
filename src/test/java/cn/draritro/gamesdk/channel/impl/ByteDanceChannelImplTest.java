/*
 * Drives ByteDanceChannelImpl against RocketCn's shared instance, invoking the callbacks the
 * channel registered and checking the SDK fields and Recorder entries they produce. setUp stores
 * GAME_ID as an integer and runs initGamesApi before init, so each test starts initialized.
 */
package cn.draritro.gamesdk.channel.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.draritro.gamesdk.Recorder;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

import com.bytedance.applog.GameReportHelper;
import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ugame.rocketapi.account.UserInfoResult;
import com.bytedance.ugame.rocketapi.pay.UnionPayInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByteDanceChannelImplTest {
    private final RocketCn sdk = RocketCn.getInstance();
    private final Recorder game = new Recorder();
    private final ByteDanceChannelImpl channel = new ByteDanceChannelImpl();
    private Activity activity;

    private static UserInfoResult user() {
        // Token tok with extras age 20, guest true and user type 2, as the login ext shows.
        return new UserInfoResult(new UserInfoResult.UserInfo("tok", new UserInfoResult.ExtraData(20, true, 2)));
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        // Stored as an int; the login ext still carries game_id as the text "77".
        meta.putInt("GAME_ID", 77);
        Recorder.metaData(activity, meta);
        channel.initGamesApi((Application) RuntimeEnvironment.getApplication());
        channel.init(activity, new KKKGameInitInfo(), game);
    }

    @Test
    public void appInitHandsTheApplicationToTheSdk() {
        assertSame(RuntimeEnvironment.getApplication(), sdk.application);
        assertNotNull(sdk.initCallback);
    }

    @Test
    public void sdkLogoutReportsASwitchAndLogsInAgain() {
        sdk.loginCallback = null;
        // An SDK-side logout reports code 1 as an account switch and starts a new login.
        sdk.logoutCallback.onLogout();
        assertEquals("relogin:1:切换账号", game.last());
        assertNotNull(sdk.loginCallback);
    }

    @Test
    public void loginReportsTheTokenAndStartsTheRealNameCheck() throws Exception {
        channel.login(activity, null);
        // A failed login reports -1 whatever the SDK passes, even null.
        sdk.loginCallback.onFailed(null);
        assertEquals("loginFail:-1", game.last());
        sdk.floatingViewActivity = null;
        sdk.loginCallback.onSuccess(user());
        // Success first shows the SDK's floating view on the current activity.
        assertSame(activity, sdk.floatingViewActivity);
        // User id and user name arrive empty; the account details travel only in ext.
        assertEquals("login:::null:null", game.last());
        assertEquals("tok", game.ext.getString("access_token"));
        assertEquals(20, game.ext.getInt("age"));
        assertTrue(game.ext.getBoolean("is_guest"));
        assertEquals(2, game.ext.getInt("user_type"));
        // channel is a fixed value and game_id comes from meta-data.
        assertEquals("zjly", game.ext.getString("channel"));
        assertEquals("77", game.ext.getString("game_id"));
        sdk.realNameCallback = null;
        // An unverified real-name answer starts the SDK's real-name flow.
        sdk.verifyListener.onResponse(new RealVerifyInfo(false));
        assertNotNull(sdk.realNameCallback);
        // A success with no user result counts as a failure.
        sdk.loginCallback.onSuccess(null);
        assertEquals("loginFail:-1", game.last());
    }

    @Test
    public void reLoginSwitchesUnlessTheSdkLoggedOut() {
        channel.reLogin(activity, null);
        // While the SDK has not logged out, reLogin uses the switch-account call and reports its
        // result like a login.
        sdk.switchCallback.onSuccess(user());
        assertEquals("login:::null:null", game.last());
        sdk.logoutCallback.onLogout();
        sdk.loginCallback = null;
        sdk.switchCallback = null;
        // After an SDK logout, reLogin starts a plain login and registers no switch callback.
        channel.reLogin(activity, null);
        assertNotNull(sdk.loginCallback);
        assertNull(sdk.switchCallback);
    }

    @Test
    public void chargeFillsTheUnionPayInfo() {
        CommonBackLoginInfo.getInstance().userId = "open1";
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setAmount(600);
        info.setChannelNotifyUrl("http://notify");
        info.setOrderId("o1");
        info.setCallBackInfo("cb");
        info.setProductName("gems");
        channel.charge(activity, info);
        UnionPayInfo pay = sdk.payInfo;
        // Traced: amount 600 fen, notify url, order o1, callback info cb, description falling back
        // to gems, product id "1" when unset, name gems, and the open id from CommonBackLoginInfo.
        assertEquals(asList(600, "http://notify", "o1", "cb", "gems", "1", "gems", "open1"),
                asList(pay.amount, pay.callbackUrl, pay.cpOrderId, pay.extraInfo, pay.productDesc,
                        pay.productId, pay.productName, pay.sdkOpenId));
        info.setProductId("p9");
        channel.charge(activity, info);
        // A set product id replaces the default.
        assertEquals("p9", sdk.payInfo.productId);
    }

    @Test
    public void roleEventsAreReported() {
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleId("r1");
        role.setRoleLevel("12");
        // events is static, so it is cleared first.
        GameReportHelper.events.clear();
        channel.roleLogin(activity, role);
        channel.roleCreate(activity, role);
        channel.roleLevelUpdate(activity, role);
        // Login reports an empty string and true, creation the role id, and a level-up the level
        // parsed from "12" to the int 12.
        assertEquals(asList(asList("login", "", true), asList("createGameRole", "r1"),
                asList("updateLevel", 12)), GameReportHelper.events);
    }
}
