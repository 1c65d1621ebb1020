/*
 * Like the trip details callback, but success passes the verification record's details bean
 * instead.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPVerificationTripRecordDetailsResBean;

/**
 * 查询核验行程记录详情回调
 */
public interface QueryVerificationTripRecordDetailsCallBack extends RPBaseCallBack {

    void onSuccess(RPVerificationTripRecordDetailsResBean record);
}
