/*
 * Fire-and-forget reporting: logPoint logs the point, looks up the URL, builds the JSON body on
 * the caller's thread and posts it from a new thread, so nothing is returned or retried and
 * failures only reach the log.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Sends a media plugin's report point to the report server named by the meta-data
 * FUSE_MEDIA_REPORT_URL, as a JSON POST on a background thread. Without that URL the point is
 * only logged.
 */
public class MediaReportRequest {
    private static final String FUSE_MEDIA_REPORT_URL = "FUSE_MEDIA_REPORT_URL";

    public static void logPoint(Context ctx, String plugin, String point, String appId, JSONObject ext) {
        MediaLog.d("logPoint plugin : " + plugin + " , point : " + point + " , appId : " + appId);
        // Looked up on every call, so nothing is cached between reports.
        final String url = getReportUrl(ctx);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Built before the thread starts so the thread only sends a finished string; a JSON
        // failure here drops the report.
        final JSONObject body = new JSONObject();
        try {
            body.put("plugin", plugin);
            body.put("point", point);
            body.put("app_id", appId);
            body.put("package", ctx.getPackageName());
            body.put("ext", ext);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // One new thread per report, with no pool or queue, so reports may reach the server in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(url, body.toString());
            }
        }).start();
    }

    private static String getReportUrl(Context ctx) {
        try {
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getString yields null when the value is not text, so a non-text URL entry counts as
            // absent.
            return metaData == null ? null : metaData.getString(FUSE_MEDIA_REPORT_URL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void post(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // 10000 ms each for connecting and reading, so a stalled server holds this thread
            // about 10 s per phase.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // Encoded as UTF-8 to match the charset named in the header.
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            // getResponseCode waits for the server's answer; its status is only logged, never
            // checked.
            MediaLog.d("logPoint response : " + conn.getResponseCode());
        } catch (Exception e) {
            MediaLog.d("logPoint failed : " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
