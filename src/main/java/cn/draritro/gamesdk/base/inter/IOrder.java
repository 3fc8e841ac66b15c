/*
 * Order step before charge: each server reply reaches callback, and BilibiliSdkImplTest shows each
 * reply also sets chargeInfo's state.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

/**
 * A channel that adds its own fields to the server order before charge.
 */
public interface IOrder {
    void getOrderId(Activity activity, KKKGameChargeInfo chargeInfo, IRequestCallback callback);
}
