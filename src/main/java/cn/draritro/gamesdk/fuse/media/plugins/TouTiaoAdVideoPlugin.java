/*
 * Shows a rewarded video ad through the ByteDance open ad SDK, configured from manifest meta-data.
 * The steps run in order: the constructor reads the app id and code id, initSdk creates
 * mTTAdManager from the app id, initVideo builds the AdSlot from the code id, and
 * playCommonVideoAd loads an ad with that slot and shows it as soon as it arrives. Each step does
 * nothing when the value it needs from the previous step is missing. Load errors go to the
 * callback passed to that call, while completion goes to the callback stored in mKKKAdCallback.
 * The static isEnable reads a separate flag and touches no instance state.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.inter.KKKAdCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.tools.DensityUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TouTiaoAdVideoPlugin {

    /**
     * Set only by initSdk, and stays null until then. initVideo checks it before building the
     * slot.
     */
    private TTAdManager mTTAdManager;

    /**
     * Built by initVideo. While it is null, playCommonVideoAd returns without loading anything.
     */
    private AdSlot adSlot;

    /**
     * Holds the most recently loaded ad and is replaced on every successful load.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    private String appId;

    private String codeId;

    /**
     * Holds the callback from the latest playCommonVideoAd call. The interaction listener reads it
     * when a video completes.
     */
    private KKKAdCallback mKKKAdCallback;

    public TouTiaoAdVideoPlugin(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo mApplicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = mApplicationInfo.metaData;
            // 清单中的值可能是字符串或整数

            Object oAppId = metaData.get("TOUTIAO_AD_VIDEO_APP_ID");
            // A missing key is only logged. Both instanceof checks below are false for null, so
            // appId stays null and initSdk later skips.
            if (oAppId == null) {
                Logger.d("toutiao ad video appid is null");
            }

            // Values of any other type, such as a Float or Boolean, match neither branch and leave
            // appId null.
            if (oAppId instanceof String) {
                appId = (String) oAppId;
            } else if (oAppId instanceof Integer) {
                appId = oAppId + "";
            }

            // Handled the same way as the app id. A missing or unsupported code id leaves codeId
            // null, and initVideo then builds no slot.
            Object oCodeId = metaData.get("TOUTIAO_AD_VIDEO_CODE_ID");
            if (oCodeId == null) {
                Logger.d("toutiao ad video codeid is null");
            }

            if (oCodeId instanceof String) {
                codeId = (String) oCodeId;
            } else if (oCodeId instanceof Integer) {
                codeId = oCodeId + "";
            }

            Logger.d("toutiao ad video appId=" + appId + ", codeId=" + codeId);
        } catch (Exception e) {
            // A failed lookup is only printed, leaving both ids null so every later step is
            // skipped.
            e.printStackTrace();
        }
    }

    public void initSdk(Application application) {
        // TextUtils.isEmpty covers both null and "", so without an app id mTTAdManager stays null.
        if (!TextUtils.isEmpty(appId)) {
            Logger.d(" ------ toutiao ad video init ------");

            // The returned manager is kept both for initVideo's check and for creating the ad
            // loader in playCommonVideoAd.
            mTTAdManager = TTAdSdk.init(application,
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .appName(PhoneInfoUtil.getAppName(application))
                            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .directDownloadNetworkType(new int[]{4, 5}) //允许直接下载的网络状态集合
                            .supportMultiProcess(false) //是否支持多进程
                            .build());
        }
    }

    public void initVideo(Activity activity) {
        // If initSdk has not produced a manager yet, this call does nothing and can be repeated
        // later.
        if (mTTAdManager != null && !TextUtils.isEmpty(codeId)) {
            Logger.d(" ------ toutiao ad video active ------");

            //创建广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(DensityUtils.getDisplayWidth(activity), DensityUtils.getDisplayHeigth(activity))
                    .setRewardName("金币") //奖励的名称
                    .setUserID("") //用户id,必传参数
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .setOrientation(2) //设置期望视频播放的方向
                    .build();

            // The slot is built once and reused for every later load request.
            Logger.d(adSlot.toString());
        }
    }

    public void playCommonVideoAd(final Context ctx, final KKKAdCallback kkkAdCallback) {
        // Without a slot from initVideo, or without a callback, nothing is requested and the
        // caller receives no callback at all.
        if (adSlot == null || kkkAdCallback == null) return;

        //调用loadRewardVideoAd请求广告
        mTTAdManager.createAdNative(ctx).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("loadRewardVideoAd onError code : " + code + " , msg : " + message);
                // Load failures are reported to the callback passed in this call, not to the
                // stored field.
                kkkAdCallback.onLoadFail(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.d("loadRewardVideoAd onRewardVideoAdLoad");
                // The ad is stored so the listener and the show call below both act on this
                // instance.
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.d("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("onVideoComplete");
                        // The field is read when the video completes, so if playCommonVideoAd was
                        // called again in the meantime, the newer callback is the one notified.
                        if (mKKKAdCallback != null) {
                            mKKKAdCallback.onCompletePlay();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.d("onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Reward verification is only logged. The caller hears of completion only
                        // through onVideoComplete.
                        Logger.d("onRewardVerify verify : " + rewardVerify + " , amount : " + rewardAmount + " , name : " + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.d("onSkippedVideo");
                    }
                });

                Logger.d("playCommonVideoAd");
                // ctx is cast to Activity here, so callers must pass an Activity. Any other
                // Context throws ClassCastException inside this load callback.
                mTTRewardVideoAd.showRewardVideoAd((Activity) ctx);
                Logger.d("playCommonVideoAd -> showRewardVideoAd");
            }

            @Override
            public void onRewardVideoCached() {
                Logger.d("loadRewardVideoAd onRewardVideoCached");
            }
        });

        // The callback is stored after the load request is issued. The completion handler above
        // reads this field rather than the parameter.
        mKKKAdCallback = kkkAdCallback;
    }

    /**
     * Returns true only when TOUTIAO_AD_VIDEO_ENABLE is present and true. A missing key, a false
     * value or any exception during the lookup gives false.
     */
    public static boolean isEnable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo mApplicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = mApplicationInfo.metaData;

            if (metaData.containsKey("TOUTIAO_AD_VIDEO_ENABLE")) {
                boolean enable = metaData.getBoolean("TOUTIAO_AD_VIDEO_ENABLE");

                if (enable) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


}
