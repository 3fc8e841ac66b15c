// Stand-in for the ByteDance ad SDK (ads are not rebuilt here); see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The last ad loader created. */
    public TTAdNative adNative;

    public TTAdNative createAdNative(Context context) {
        adNative = new TTAdNative();
        return adNative;
    }
}
