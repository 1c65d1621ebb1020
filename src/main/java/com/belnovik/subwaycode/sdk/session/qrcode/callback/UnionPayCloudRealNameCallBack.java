/*
 * Success passes back an openId string; failure inherited from RPBaseCallBack.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 云闪付实名信息回调
 */
public interface UnionPayCloudRealNameCallBack extends RPBaseCallBack {

    void onSuccess(String openId);
}
