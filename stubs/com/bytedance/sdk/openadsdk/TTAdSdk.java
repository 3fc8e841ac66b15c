// Stand-in for the ByteDance ad SDK (ads are not rebuilt here). It keeps what the plugin hands it
// in public fields so the caller's side can read it and play the SDK's answers through the kept
// listeners; it loads and shows nothing by itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;
    public static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        manager = new TTAdManager();
        return manager;
    }
}
