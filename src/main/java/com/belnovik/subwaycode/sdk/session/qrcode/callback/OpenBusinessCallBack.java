/*
 * Success has no payload; errors come through the inherited onFailure.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 开通二维码业务回调
 */
public interface OpenBusinessCallBack extends RPBaseCallBack {

    void onSuccess();
}
