/*
 * Signals a finished cancellation without data; failures use the inherited onFailure.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 申请解约支付渠道回调
 */
public interface CancelPayChannelAgreementCallBack extends RPBaseCallBack {

    void onSuccess();
}
