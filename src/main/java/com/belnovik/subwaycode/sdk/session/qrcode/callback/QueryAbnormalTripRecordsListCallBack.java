/*
 * Delivers the abnormal trip records as one ArrayList on success; errors arrive through
 * RPBaseCallBack's code-and-message call.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;

import java.util.ArrayList;

/**
 * 查询异常行程记录回调
 */
public interface QueryAbnormalTripRecordsListCallBack extends RPBaseCallBack {

    void onSuccess(ArrayList<RPAbnormalTripRecordResBean> records);
}
