/*
 * Success returns the order number of the signing; failure inherited.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 签约支付渠道回调
 */
public interface SignPayChannelCallBack extends RPBaseCallBack {

    void onSuccess(String orderNum);
}
