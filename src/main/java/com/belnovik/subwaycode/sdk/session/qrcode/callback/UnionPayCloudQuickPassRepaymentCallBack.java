/*
 * Reports a finished repayment without data; errors use inherited onFailure.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 云闪付还款回调
 */
public interface UnionPayCloudQuickPassRepaymentCallBack extends RPBaseCallBack {

    void onSuccess();
}
