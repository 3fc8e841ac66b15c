// Stand-in for the ByteDance ad SDK (ads are not rebuilt here); see TTAdSdk.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public AdSlot slot;
    public RewardVideoAdListener listener;

    /**
     * Only stores; the ByteDance SDK requests an ad and answers later.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener adListener) {
        slot = adSlot;
        listener = adListener;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
