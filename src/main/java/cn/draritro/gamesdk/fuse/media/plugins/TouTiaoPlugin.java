/*
 * Reports game lifecycle events to the ByteDance AppLog SDK, and mirrors activation, registration
 * and order events to MediaReportRequest.logPoint. The constructor reads the app id, name and
 * channel from manifest meta-data only when FUSE_SS_ENABLE is true, and sets the inherited enable
 * field from that flag. invokeReport acts only when both enable and enable_active are true,
 * choosing an SDK call by the event tag. Tag 1001 initializes AppLog with the app id and channel.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.gamesdk.fuse.media.MediaLog;
import cn.draritro.gamesdk.fuse.media.MediaReportRequest;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.Map;

import org.json.JSONObject;

public class TouTiaoPlugin extends BaseMediaPlugin {

    //头条 -- 插件名
    private static final String PLUGIN_NAME = "toutiao_android";

    /**
     * Stays 0 when FUSE_SS_ENABLE is absent or false; the plugin then reports nothing.
     */
    private int appId;

    private String appName;

    /**
     * Passed with the app id to InitConfig when tag 1001 arrives.
     */
    private String appChannel;

    public TouTiaoPlugin(Context context) {
        super(context);
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo mApplicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = mApplicationInfo.metaData;
            if (metaData.containsKey("FUSE_SS_ENABLE")) {
                boolean ss_enable = metaData.getBoolean("FUSE_SS_ENABLE");

                if (ss_enable) {
                    // getInt returns 0 for a missing key or a value stored as another type, so the
                    // id must be declared as a number.
                    appId = metaData.getInt("FUSE_SS_APP_ID");
                    appName = metaData.getString("FUSE_SS_APP_NAME");
                    appChannel = metaData.getString("FUSE_SS_APP_CHANNEL");
                }
            }
            MediaLog.d("TouTiaoPlugin init");
            MediaLog.d("initSdkParams appId : " + appId + " , appName : " + appName + " , appChannel : " + appChannel);
            // Follows FUSE_SS_ENABLE: false when the flag is absent or false.
            enable = metaData.getBoolean("FUSE_SS_ENABLE");
        } catch (Exception e) {
            // A lookup failure is only printed, and the fields keep whatever was read before it.
            e.printStackTrace();
        }
    }

    @Override
    public void invokeReport(Context ctx, int eventTag, Map<String, String> invokeParams) {
        MediaLog.d("event tag : " + eventTag
                + " , enable : " + enable + " , enable_active : " + enable_active);
        // Both flags must be true. enable_active is inherited and is not assigned in this class.
        // Any tag not listed below does nothing.
        if (enable && enable_active) {
            switch (eventTag) {
                case 1001:
                    // The int app id becomes its decimal string, for example 123456 becomes
                    // "123456".
                    InitConfig initConfig = new InitConfig(String.valueOf(appId), appChannel);
                    initConfig.setUriConfig(0);
                    // 日志输出开关，上线前请务必要置为false
                    AppLog.setEnableLog(true);
                    initConfig.setEnablePlay(true);
                    AppLog.init(ctx, initConfig);

                    // The activation is also recorded through MediaReportRequest under the plugin
                    // name and app id, with no extra data.
                    MediaReportRequest.logPoint(ctx, PLUGIN_NAME, "active", String.valueOf(appId), null);
                    break;
                case 1002:
                    MediaLog.d("toutiao log register");
                    GameReportHelper.onEventRegister("account register", true);

                    MediaReportRequest.logPoint(ctx, PLUGIN_NAME, "register", String.valueOf(appId), null);
                    break;
                case 1003:
                    MediaLog.d("toutiao log order");
                    try {
                        JSONObject ext = new JSONObject();
                        ext.put("order_id", invokeParams.get("order_id"));
                        ext.put("amount", invokeParams.get("amount"));
                        // amount is parsed and then divided by 100 using integer division, so
                        // "1999" becomes 19 and "50" becomes 0. A missing or non-numeric amount
                        // throws before logPoint, is caught below, and nothing is recorded for the
                        // order.
                        GameReportHelper.onEventCheckOut(null, null, invokeParams.get("order_id"), 1, true, null, "¥", true, Integer.parseInt(invokeParams.get("amount")) / 100);

                        // ext carries the raw amount string, for example "1999", not the divided
                        // value passed to the SDK.
                        MediaReportRequest.logPoint(ctx, PLUGIN_NAME, "order", String.valueOf(appId), ext);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case 1004:
                    MediaLog.d("toutiao log order success");
                    try {
                        JSONObject ext = new JSONObject();

                        ext.put("order_id", invokeParams.get("order_id"));
                        ext.put("amount", invokeParams.get("amount"));
                        // Uses the same parse and integer division as the checkout case, so
                        // failing input likewise skips the logPoint call.
                        GameReportHelper.onEventPurchase(null, null, invokeParams.get("order_id"), 1, null, "¥", true, Integer.parseInt(invokeParams.get("amount")) / 100);

                        MediaReportRequest.logPoint(ctx, PLUGIN_NAME, "order_success", String.valueOf(appId), ext);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1005:
                    MediaLog.d("toutiao log create role");
                    // Role creation and level-up go only to the SDK. No logPoint is recorded for
                    // them.
                    GameReportHelper.onEventCreateGameRole(invokeParams.get("role_id"));
                    break;
                case 1006:
                    MediaLog.d("toutiao log upgrade role");
                    // level must be a numeric string. This parse has no try block, so a missing or
                    // bad value throws out of invokeReport.
                    GameReportHelper.onEventUpdateLevel(Integer.parseInt(invokeParams.get("level")));
                    break;
                case 1008:
                    try {
                        // The SDK's device id is read only to be logged. Errors are printed and
                        // then ignored.
                        String did = AppLog.getDid();
                        MediaLog.d("toutiao device id（头条后台查询用） : " + did);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }
}
