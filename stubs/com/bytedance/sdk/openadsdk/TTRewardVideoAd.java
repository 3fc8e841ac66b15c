// Stand-in for the ByteDance ad SDK (ads are not rebuilt here); see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public RewardAdInteractionListener listener;
    /** The Activity the ad was shown on. */
    public Activity shownOn;

    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /**
     * Only records the Activity; the ByteDance SDK plays the video there.
     */
    public void showRewardVideoAd(Activity activity) {
        shownOn = activity;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
