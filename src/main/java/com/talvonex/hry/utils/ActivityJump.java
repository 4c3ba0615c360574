/*
 * Each overload picks a platform tag and calls open with that tag and the goods id. open then
 * starts GoodsDetailActivity with those two values as the "platform" and "fnuo_id" extras.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;

import com.talvonex.hry.ui.goods.GoodsDetailActivity;

/**
 * Opens the goods detail screen, told the platform and the goods id.
 */
public class ActivityJump {
    public static void toGoodsDetail(Activity activity, String fnuo_id, String getGoodsType, String shop_type) {
        // This short overload always tags the goods as "default".
        open(activity, "default", fnuo_id);
    }

    /**
     * isSn opens the Suning goods detail.
     */
    public static void toGoodsDetail(Activity activity, String fnuo_id, String getGoodsType, String shop_type, String show_type_str, boolean isSn) {
        // isSn true gives "sn"; false gives "default", the same as the four-argument form.
        open(activity, isSn ? "sn" : "default", fnuo_id);
    }

    public static void toJingDongGoodsDetail(Activity activity, String fnuo_id, String goodsInfo, String couponUrl) {
        open(activity, "jd", fnuo_id);
    }

    public static void toPinDuoDuoGoodsDetail(Activity activity, String fnuo_id, String goodsInfo) {
        open(activity, "pdd", fnuo_id);
    }

    public static void toWeiPinHuiGoodsDetail(Activity activity, String fnuo_id, String goodsInfo) {
        open(activity, "wph", fnuo_id);
    }

    private static void open(Activity activity, String platform, String fnuo_id) {
        // The activity is both the intent's context and the caller of startActivity, so it must
        // not be null.
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                .putExtra("platform", platform)
                .putExtra("fnuo_id", fnuo_id));
    }
}
