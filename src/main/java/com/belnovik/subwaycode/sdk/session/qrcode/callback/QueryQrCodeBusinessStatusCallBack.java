/*
 * Success reports the open state as a boolean; failure inherited.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 查询二维码业务开通状态回调
 */
public interface QueryQrCodeBusinessStatusCallBack extends RPBaseCallBack {

    void onSuccess(boolean isOpened);
}
