/*
 * Holds SDK configuration in static fields shared by the whole process. One of three init
 * overloads fills them and the getters read them back, as SHQRCode128.updateMultipleCard does for
 * mobile, city and pay type. Nothing is validated, so each getter returns whatever the last init
 * stored.
 */
package com.zenvono.library;

import android.app.Activity;

/**
 * 上海公交二维码SDK快速集成
 */
public class SHQRLib {

    /**
     * alipay metro pay
     */
    public static final int ALI_METRO_PAY = 1;

    /**
     * 微信metro pay
     */
    public static final int WECHAT_METROPAY_PAY = 2;

    /**
     * 银联metro pay
     */
    public static final int UNIO_METRO_PAY = 3;

    /**
     * 生产
     */
    public static int PRODUCE = 1;

    /**
     * 测试
     */
    public static int TEST = 0;

    /**
     * Static reference to the Activity passed to the last init, kept until another init replaces
     * it.
     */
    private static Activity activity;

    /**
     * 是否显示公交二维码入口
     */
    private static boolean showQrCodeIcon;

    /**
     * 当前所在的城市
     */
    private static String cityName;

    /**
     * 当前用户手机号(原文)
     */
    private static String userMobile;

    /**
     * 支付类型
     * eg：com.zenvono.library.SHQRLib.ALI_METRO_PAY
     */
    private static int payType;

    /**
     * 如 31011
     */
    private static String metroUid;

    /**
     * 如 31011
     */
    private static String merchantCode;

    /**
     * 0:测试  1：生产
     */
    private static int workspaceType;

    /**
     * 是否日票二维码请求
     */
    private static boolean dayTicket;

    /**
     * 快速初始化 二维码SDK
     * @param activity Activity
     * @param showQrCodeIcon 是否显示 公交二维码
     * @param cityName 当前城市
     * @param userMobile 用户登录手机号(原文)
     * @param payType 当前 二维码的支付类型
     */
    public static void init(Activity activity, boolean showQrCodeIcon, String cityName, String userMobile, int payType, String metroUid, String merchantCode, boolean dayTicket, int workspaceType) {
        // The only overload that sets dayTicket; the other two leave it at its previous value,
        // which is false until first set.
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = showQrCodeIcon;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = payType;
        SHQRLib.metroUid = metroUid;
        SHQRLib.merchantCode = merchantCode;
        SHQRLib.dayTicket = dayTicket;
        SHQRLib.workspaceType = workspaceType;
    }

    /**
     * 快速初始化 二维码SDK
     * @param activity Activity
     * @param cityName 当前城市
     * @param userMobile 用户登录手机号(原文)
     */
    public static void init(Activity activity, String cityName, String userMobile) {
        // Defaults: icon shown, ALI_METRO_PAY, no metroUid or merchantCode, and the PRODUCE
        // workspace (1).
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = true;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = ALI_METRO_PAY;
        SHQRLib.metroUid = null;
        SHQRLib.merchantCode = null;
        SHQRLib.workspaceType = PRODUCE;
    }

    /**
     *@param metroUid  如 31011
     *@param merchantCode  如 31011
     * 快速初始化 二维码SDK
     * @param activity Activity
     * @param cityName 当前城市
     * @param userMobile 用户登录手机号(原文)
     */
    public static void init(Activity activity, String cityName, String userMobile,String metroUid,String merchantCode,int workspaceType) {
        // Like the three-argument form but with caller-given metroUid, merchantCode and
        // workspaceType; payType is still forced to ALI_METRO_PAY.
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = true;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = ALI_METRO_PAY;
        SHQRLib.metroUid = metroUid;
        SHQRLib.merchantCode = merchantCode;
        SHQRLib.workspaceType = workspaceType;
    }

    /**
     * Public but always throws, so the class is used only through its static members.
     */
    public SHQRLib() {
        throw new UnsupportedOperationException("该类不支持实例化");
    }


    public static Activity getActivity() {
        return activity;
    }

    /**
     * False until an init runs; the two shorter overloads set it to true.
     */
    public static boolean isIsShowQrCodeIcon() {
        return showQrCodeIcon;
    }

    public static String getCityName() {
        return cityName;
    }

    public static String getUserMobile() {
        return userMobile;
    }

    public static int getPayType() {
        return payType;
    }

    public static String getMetroUid(){return metroUid;}

    public static String getMerchantCode(){return merchantCode;}

    public static boolean getIsDayTicket(){return dayTicket;}

    /**
     * Returns PRODUCE (1) or TEST (0) as given to init, and 0 before any init has set it.
     */
    public static int getWorkspaceType() {
        return workspaceType;
    }
}
