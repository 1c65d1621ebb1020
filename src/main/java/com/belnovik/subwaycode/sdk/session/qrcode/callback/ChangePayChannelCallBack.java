/*
 * Reports only success, or the inherited failure with code and message.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 更换支付渠道回调
 */
public interface ChangePayChannelCallBack extends RPBaseCallBack {

    void onSuccess();
}
