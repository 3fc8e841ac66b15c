/*
 * Covers three media plugins that are switched on and configured by meta-data. TouTiaoPlugin maps
 * numeric report codes to GameReportHelper events and posts some of them to FUSE_MEDIA_REPORT_URL.
 * BiBiSdkPlugin forwards account and role events to BBGameAgent. TouTiaoAdVideoPlugin loads and
 * plays a reward video through TTAdSdk. setUp registers the meta Bundle on the activity and clears
 * the static GameReportHelper.events, and each test fills meta before building a plugin.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import cn.draritro.gamesdk.Recorder;

import com.bibi.analytics.BBGameAgent;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPluginsTest {
    private final Bundle meta = new Bundle();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder.metaData(activity, meta);
        GameReportHelper.events.clear();
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count would throw on the last
     * key.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void toutiaoReportsEventsAndPostsItsPoints() throws Exception {
        LinkedBlockingQueue<JSONObject> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; the handler keeps each JSON body and answers
        // 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                posts.add(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            meta.putBoolean("FUSE_SS_ENABLE", true);
            meta.putInt("FUSE_SS_APP_ID", 42);
            meta.putString("FUSE_SS_APP_CHANNEL", "ch");
            meta.putString("FUSE_MEDIA_REPORT_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
            TouTiaoPlugin plugin = new TouTiaoPlugin(activity);
            // The first report, 1001, initialises AppLog with app id "42" and channel ch.
            plugin.invokeReport(activity, 1001, params());
            assertEquals(asList("42", "ch"), asList(AppLog.config.appId, AppLog.config.channel));
            plugin.invokeReport(activity, 1002, params());
            // A non-numeric amount adds no event, so only the "650" checkout appears, as 6 after
            // division by 100.
            plugin.invokeReport(activity, 1003, params("order_id", "o1", "amount", "abc"));
            plugin.invokeReport(activity, 1003, params("order_id", "o1", "amount", "650"));
            plugin.invokeReport(activity, 1004, params("order_id", "o1", "amount", "650"));
            plugin.invokeReport(activity, 1005, params("role_id", "r1"));
            plugin.invokeReport(activity, 1006, params("level", "12"));
            plugin.invokeReport(activity, 1008, params());
            // Codes 1001 and 1008 add no event, 1002 registers, 1003 and 1004 check out and
            // purchase, 1005 creates the role, and 1006 passes the level as a number.
            assertEquals(asList(asList("register", "account register", true),
                    asList("checkOut", "o1", "¥", true, 6), asList("purchase", "o1", "¥", true, 6),
                    asList("createGameRole", "r1"), asList("updateLevel", 12)), GameReportHelper.events);

            Map<String, JSONObject> byPoint = new TreeMap<>();
            // Posts arrive from another thread in no fixed order, so the four expected posts are
            // keyed by point in a sorted map.
            for (int i = 0; i < 4; i++) {
                JSONObject post = posts.poll(10, TimeUnit.SECONDS);
                byPoint.put(post.getString("point"), post);
            }
            assertEquals(asList("active", "order", "order_success", "register"), asList(byPoint.keySet().toArray()));
            // The order post's ext carries order_id and amount exactly as the game sent them.
            assertEquals("{\"plugin\":\"toutiao_android\",\"point\":\"order\",\"app_id\":\"42\",\"package\":\""
                    + activity.getPackageName() + "\",\"ext\":{\"order_id\":\"o1\",\"amount\":\"650\"}}",
                    byPoint.get("order").toString());
            // Waiting 300 ms for a fifth post checks that no other report code posts.
            assertNull(posts.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pluginsLeftOffReportNothing() {
        meta.putBoolean("FUSE_SS_ENABLE", false);
        AppLog.config = null;
        BBGameAgent.channel = null;
        // With FUSE_SS_ENABLE false and no BiBi flag set, neither plugin initialises its SDK.
        new TouTiaoPlugin(activity).invokeReport(activity, 1001, params());
        new BiBiSdkPlugin(activity).invokeReport(activity, 1000, params());
        assertNull(AppLog.config);
        assertNull(BBGameAgent.channel);
    }

    @Test
    public void bibiForwardsItsEvents() {
        meta.putBoolean("FUSE_BIBISDK_ACTION_ENABLE", true);
        meta.putInt("FUSE_BIBISDK_ACTION_APPKEY", 7);
        meta.putString("FUSE_BIBISDK_ACTION_APPSECRET", "sec");
        BiBiSdkPlugin plugin = new BiBiSdkPlugin(activity);
        plugin.invokeReport(activity, 1000, params());
        // BiBi is set up with the application context, channel "bibi" and the app key as a string.
        assertSame(activity.getApplicationContext(), BBGameAgent.context);
        assertEquals(asList("bibi", "7", "sec"), asList(BBGameAgent.channel, BBGameAgent.appKey, BBGameAgent.appSecret));
        plugin.invokeReport(activity, 1010, params("user_id", "u1"));
        plugin.invokeReport(activity, 1011, params("role_id", "r1"));
        // 1010 sets the user and 1011 sets the role and signs in; afterwards 1001 leaves the user
        // unchanged and 1012 signs out.
        assertEquals(asList("u1", "r1", true), asList(BBGameAgent.userId, BBGameAgent.roleId, BBGameAgent.signedIn));
        plugin.invokeReport(activity, 1001, params("user_id", "other"));
        plugin.invokeReport(activity, 1012, params());
        assertEquals("u1", BBGameAgent.userId);
        assertFalse(BBGameAgent.signedIn);
    }

    @Test
    public void rewardVideoReportsALoadErrorAndTheCompletion() {
        assertFalse(TouTiaoAdVideoPlugin.isEnable(activity));
        meta.putBoolean("TOUTIAO_AD_VIDEO_ENABLE", true);
        meta.putInt("TOUTIAO_AD_VIDEO_APP_ID", 5001);
        meta.putString("TOUTIAO_AD_VIDEO_CODE_ID", "c9");
        // The app label is set through the shadow package info, and initSdk passes it on as
        // appName.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.nonLocalizedLabel = "Game";
        assertTrue(TouTiaoAdVideoPlugin.isEnable(activity));
        TouTiaoAdVideoPlugin plugin = new TouTiaoAdVideoPlugin(activity);
        plugin.initSdk(activity.getApplication());
        assertEquals(asList("5001", "Game"), asList(TTAdSdk.config.appId, TTAdSdk.config.appName));
        plugin.initVideo(activity);
        Recorder game = new Recorder();
        plugin.playCommonVideoAd(activity, game);
        TTAdNative loader = TTAdSdk.manager.adNative;
        // A load error reaches the game as adFail with the error code and message.
        loader.listener.onError(20001, "no fill");
        assertEquals("adFail:20001:no fill", game.last());
        assertEquals("c9", loader.slot.codeId);
        // The ad slot's image width equals the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, loader.slot.imageWidth);
        TTRewardVideoAd ad = new TTRewardVideoAd();
        loader.listener.onRewardVideoAdLoad(ad);
        // A loaded ad is shown on the requesting activity, and its completion reports adComplete.
        assertSame(activity, ad.shownOn);
        ad.listener.onVideoComplete();
        assertEquals("adComplete", game.last());
    }

    @Test
    public void rewardVideoWithoutAppIdDoesNothing() {
        // Without TOUTIAO_AD_VIDEO_APP_ID none of these calls creates an ad manager.
        TTAdSdk.manager = null;
        TouTiaoAdVideoPlugin plugin = new TouTiaoAdVideoPlugin(activity);
        plugin.initSdk(activity.getApplication());
        plugin.initVideo(activity);
        plugin.playCommonVideoAd(activity, new Recorder());
        assertNull(TTAdSdk.manager);
    }
}
