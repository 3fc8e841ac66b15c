/*
 * Charge helpers; getDes treats null and "" alike, so a null des with productName "gems" gives
 * "gems".
 */
package cn.draritro.gamesdk.base.util;

import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

public class Utils {
    /** The order's description, or its product name when the description is empty. */
    public static String getDes(KKKGameChargeInfo chargeInfo) {
        return TextUtils.isEmpty(chargeInfo.getDes()) ? chargeInfo.getProductName() : chargeInfo.getDes();
    }
}
