/*
 * Success yields the pay channel id as a string; failure inherited.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 查询签约结果回调
 */
public interface QuerySignResultCallBack extends RPBaseCallBack {

    void onSuccess(String payChannelId);
}
