/*
 * Robolectric tests that drive SystemUtils through a real Cocos2dxActivity, checking network
 * state, brightness, clipboard, device info, package listing, intents, vibration, file modes and
 * manifest metadata. setUp builds the activity and calls SystemUtils.init before every test, and
 * tearDown calls SystemUtils.fini after it, so tests that call fini themselves also rely on a
 * second fini being harmless. System services are faked through Robolectric shadows: a test sets
 * shadow state or sends a broadcast, idles the main looper so posted work and receivers run, then
 * reads SystemUtils's answers or the shadow's record of what was started or vibrated.
 */
package org.cocos2dx.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.draritro.gamesdk.Recorder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {
    private Cocos2dxActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so init is handed an
        // activity that is already running.
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SystemUtils.init(activity);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that already called fini, so each test begins
        // from its own init on a new activity.
        SystemUtils.fini();
    }

    /**
     * Makes info the active network, with null meaning no network, then broadcasts
     * CONNECTIVITY_ACTION; idling the main looper delivers the broadcast to registered receivers
     * before the caller asserts.
     */
    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo connected(int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name that getTypeName reports is written into the
        // private field by reflection.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void netStateReachesLuaUntilFini() {
        SystemUtils.addNetFunction(5);
        network(connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals("wifi", SystemUtils.getNetState());
        // The last call recorded by Cocos2dxLuaJavaBridge must carry the 5 given to addNetFunction
        // together with the new state.
        assertArrayEquals(new Object[]{5, "wifi"}, Cocos2dxLuaJavaBridge.calls.get(Cocos2dxLuaJavaBridge.calls.size() - 1));
        assertTrue(SystemUtils.isNetConnected());
        network(null);
        assertEquals("none", SystemUtils.getNetState());
        assertFalse(SystemUtils.isNetConnected());
        SystemUtils.fini();
        // After fini a new mobile connection must not change the state, which stays at "none" from
        // the disconnect above.
        network(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        assertEquals("none", SystemUtils.getNetState());
    }

    @Test
    public void brightnessIsKeptOnlyAfterInit() {
        SystemUtils.setScreenBrightness(100);
        SystemUtils.setScreenBrightnessMode(1);
        assertEquals(asList(100, 1), asList(SystemUtils.getScreenBrightness(), SystemUtils.getScreenBrightnessMode()));
        SystemUtils.fini();
        // After fini the getters report 255 and mode 0 and the set to 7 is not kept; the next init
        // reads back 100, so the earlier value outlives fini.
        SystemUtils.setScreenBrightness(7);
        assertEquals(asList(255, 0), asList(SystemUtils.getScreenBrightness(), SystemUtils.getScreenBrightnessMode()));
        SystemUtils.init(activity);
        assertEquals(100, SystemUtils.getScreenBrightness());
    }

    @Test
    public void copyToClipboardTrims() {
        // Leading and trailing spaces must be stripped before the text reaches the clipboard.
        SystemUtils.copyToClipboard("  abc ");
        // Idling lets any copy posted to the main thread run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void deviceInfoComesFromTheSystem() throws Exception {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("op");
        assertEquals(asList("op", "000000000000000"), asList(SystemUtils.getSimOperatorName(), SystemUtils.getDeviceId()));
        // getSDCardPath answers with a JSON object rather than a bare path: it must hold an sdcard
        // entry and four flags that are all true.
        JSONObject card = new JSONObject(SystemUtils.getSDCardPath());
        assertTrue(card.has("sdcard") && card.getBoolean("hasInstallApkFunc") && card.getBoolean("hasGetGameName")
                && card.getBoolean("getApiFlag") && card.getBoolean("setSoftInputType"));
    }

    @Test
    public void pkgListNamesTheLauncherPackages() {
        // Resolve entries are registered against this launcher query, ACTION_MAIN with
        // CATEGORY_LAUNCHER, so getPkgList sees them only through a matching query.
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[]{"pkg1", "pkg2"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        // Only package names are listed, in the order the entries were added.
        assertEquals("{\"list\":[\"pkg1\",\"pkg2\"]}", SystemUtils.getPkgList());
    }

    @Test
    public void intentsOpenUrlsAndInstallApks() throws Exception {
        SystemUtils.openUrl("http://example.com/x");
        // getNextStartedActivity returns started intents oldest first, so this is the view intent
        // from openUrl.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "http://example.com/x"), asList(view.getAction(), view.getDataString()));
        File apk = File.createTempFile("game", ".apk");
        SystemUtils.installApk(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList("file://" + apk.getPath(), "application/vnd.android.package-archive"),
                asList(install.getDataString(), install.getType()));
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        try {
            // An empty path must throw IllegalArgumentException; if it returns instead, the
            // AssertionError below is not caught by this handler and fails the test.
            SystemUtils.installApk("");
            throw new AssertionError("an empty path must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void vibrateForATimeOrAPattern() {
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // The argument is in seconds: 2 becomes 2000 ms.
        SystemUtils.vibrateOnTime(2);
        assertEquals(2000, vibrator.getMilliseconds());
        // true must reach the vibrator as repeat index 1, with the pattern passed on unchanged.
        SystemUtils.vibrateOnPattern(new long[]{0, 100, 50}, true);
        assertArrayEquals(new long[]{0, 100, 50}, vibrator.getPattern());
        assertEquals(1, vibrator.getRepeat());
    }

    @Test
    public void filesAreCreatedAndChmodded() throws Exception {
        // a/b does not exist under the fresh temp directory, so createDirectory has to create both
        // levels.
        File dir = new File(Files.createTempDirectory("su").toFile(), "a/b");
        assertTrue(SystemUtils.createDirectory(dir.getPath()));
        // A second call on a directory that already exists must still return true.
        assertTrue(SystemUtils.createDirectory(dir.getPath()) && dir.isDirectory());
        SystemUtils.chmod("600", dir.getPath());
        // Waits up to 100 × 50 ms, about 5 s, for the mode to read rw-------, so a chmod that
        // completes after it returns still passes; the assert below fails if it never does.
        for (int i = 0; i < 100 && !"rw-------".equals(PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath()))); i++) {
            Thread.sleep(50);
        }
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath())));
    }

    @Test
    public void metaValuesAreReadAsText() {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "store");
        // The bundle is handed to Recorder.metaData before the lookups; getMetaValue must then
        // give the string for a present key and null for an absent one.
        Recorder.metaData(activity, meta);
        assertEquals("store", SystemUtils.getMetaValue(activity, "CHANNEL"));
        assertNull(SystemUtils.getMetaValue(activity, "MISSING"));
    }
}
