/*
 * Sends Umeng count events that each carry one label string. Every public method fixes one event
 * id and forwards to onEvent. onEvent skips the call when the context is null and sends an empty
 * label in place of null.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events: one event id per place in the app, the label says which item (tab, banner
 * title ...).
 */
public class MobUtil {

    private static void onEvent(Context context, String eventId, String label) {
        if (context != null) {
            // Because null is replaced by "", onHome(context, null) and onHome(context, "") are
            // recorded under the same label.
            MobclickAgent.onEvent(context, eventId, label == null ? "" : label);
        }
    }

    public static void onHome(Context context, String label) {
        onEvent(context, "tab_home", label);
    }

    public static void onTrip(Context context, String label) {
        onEvent(context, "tab_trip", label);
    }

    public static void onTick(Context context, String label) {
        onEvent(context, "tab_ticket", label);
    }

    public static void onExplore(Context context, String label) {
        onEvent(context, "tab_explore", label);
    }

    public static void onMine(Context context, String label) {
        onEvent(context, "tab_mine", label);
    }

    public static void onHomePopEvent(Context context, String label) {
        onEvent(context, "home_pop", label);
    }

    public static void onQrTopEvent(Context context, String label) {
        onEvent(context, "qr_top", label);
    }

    public static void onQrTopBannerEvent(Context context, String label) {
        onEvent(context, "qr_top_banner", label);
    }

    /**
     * This sends qr_top_banner_show, not qr_top_banner as onQrTopBannerEvent does, so banner
     * clicks and these events are counted apart.
     */
    public static void onQrTopBannerAdvEvent(Context context, String label) {
        onEvent(context, "qr_top_banner_show", label);
    }

    public static void onQrBottomEvent(Context context, String label) {
        onEvent(context, "qr_bottom", label);
    }

    public static void onBillDetailEvent(Context context, String label) {
        onEvent(context, "bill_detail_banner", label);
    }

    /**
     * The wallet events use wallet_banner plus a separate wallet_..._banner id for Alipay, WeChat
     * and UnionPay, so each is counted on its own.
     */
    public static void onWalletEvent(Context context, String label) {
        onEvent(context, "wallet_banner", label);
    }

    public static void onAlipayWalletEvent(Context context, String label) {
        onEvent(context, "wallet_alipay_banner", label);
    }

    public static void onWechatWalletEvent(Context context, String label) {
        onEvent(context, "wallet_wechat_banner", label);
    }

    public static void onUnionWalletEvent(Context context, String label) {
        onEvent(context, "wallet_union_banner", label);
    }

    /**
     * screenShot and screenShotShare use different ids, so a share is not counted as a screenshot
     * unless the caller sends both.
     */
    public static void screenShot(Context context, String label) {
        onEvent(context, "screen_shot", label);
    }

    public static void screenShotShare(Context context, String label) {
        onEvent(context, "screen_shot_share", label);
    }
}
