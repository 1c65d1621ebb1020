/*
 * Success carries no data; failures arrive through onFailure inherited from RPBaseCallBack.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 确认还款结果回调
 */
public interface AffirmRepaymentResultCallBack extends RPBaseCallBack {

    void onPaySuccess();
}
