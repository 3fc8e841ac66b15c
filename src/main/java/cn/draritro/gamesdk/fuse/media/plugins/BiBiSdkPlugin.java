/*
 * Reads the bibi analytics settings from the app's manifest meta-data when constructed, then
 * forwards numbered report events from the host to BBGameAgent. The constructor fills appKey and
 * appSecret only when FUSE_BIBISDK_ACTION_ENABLE is true, and sets the inherited enable field from
 * that same flag. invokeReport maps tag 1000 to agent initialization with the stored key and
 * secret, and tags 1010 to 1012 to sign-in, role and sign-off calls.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.gamesdk.fuse.media.MediaLog;

import com.bibi.analytics.BBGameAgent;

import java.util.Map;

public class BiBiSdkPlugin extends BaseMediaPlugin {
    //比比数据 -- 插件名
    private static final String PLUGIN_NAME = "bibisdk_android";

    //比比数据 -- bibi sdk init appkey (清单文件)
    public static final String FUSE_BIBISDK_ACTION_APPKEY = "FUSE_BIBISDK_ACTION_APPKEY";

    //比比数据 -- bibi sdk init appsecret (清单文件)
    public static final String FUSE_BIBISDK_ACTION_APPSECRET = "FUSE_BIBISDK_ACTION_APPSECRET";

    //比比数据 -- 是否激活
    public static final String FUSE_BIBISDK_ACTION_ENABLE = "FUSE_BIBISDK_ACTION_ENABLE";

    private String appKey;

    private String appSecret;

    public BiBiSdkPlugin(Context context) {
        super(context);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo mApplicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = mApplicationInfo.metaData;
            if (metaData.containsKey(FUSE_BIBISDK_ACTION_ENABLE)) {
                boolean bibi_enable = metaData.getBoolean(FUSE_BIBISDK_ACTION_ENABLE);

                if (bibi_enable) {
                    // The key is read with getInt and turned into a string, so it must be declared
                    // as a number. getInt gives 0 for a missing or non-integer value, which would
                    // produce "0".
                    appKey = metaData.getInt(FUSE_BIBISDK_ACTION_APPKEY) + "";
                    appSecret = metaData.getString(FUSE_BIBISDK_ACTION_APPSECRET);
                }
            }
            MediaLog.d("BiBiSdkPlugin init");
            // Only whether the secret is present is logged, never its value.
            MediaLog.d("initSdkParams appKey : " + appKey + " , AppSecret set : " + (appSecret != null));
            // Follows FUSE_BIBISDK_ACTION_ENABLE: false when the flag is absent or false.
            enable = metaData.getBoolean(FUSE_BIBISDK_ACTION_ENABLE);
        } catch (Exception e) {
            // Any failure in the lookup is only printed, and the fields read so far keep their
            // values.
            e.printStackTrace();
        }
    }

    @Override
    public void invokeReport(Context ctx, int eventTag, Map<String, String> invokeParams) {
        MediaLog.d("BiBiSdkPlugin event tag : " + eventTag
                + " , enable : " + enable + " , enable_active : " + enable_active);
        // Only enable gates these calls. enable_active is logged but not checked, unlike in
        // TouTiaoPlugin. Any other tag falls through and does nothing.
        if (enable) {
            switch (eventTag) {
                case 1000:
                    // enable is set from the same flag that gates reading the key and secret, so
                    // both reads have run whenever this line is reached.
                    BBGameAgent.init(ctx.getApplicationContext(), "bibi", appKey, appSecret);
                    break;
                case 1010:
                    // invokeParams must be non-null for the tags that read it. A missing "user_id"
                    // entry is passed on as null.
                    BBGameAgent.onProfileSignIn(invokeParams.get("user_id"));
                    break;
                case 1011:
                    BBGameAgent.setRole(invokeParams.get("role_id"));
                    break;
                case 1012:
                    BBGameAgent.onProfileSignOff();
                    break;
            }
        }
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }
}
