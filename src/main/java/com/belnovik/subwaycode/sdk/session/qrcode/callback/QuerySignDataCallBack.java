/*
 * Success passes the sign data string; errors use inherited onFailure.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 查询生码签证回调
 */
public interface QuerySignDataCallBack extends RPBaseCallBack {

    void onSuccess(String signData);
}
