/*
 * Success delivers one trip record's details bean; failures arrive through the inherited
 * code-and-message call.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;

/**
 * 查询单条行程记录详情回调
 */
public interface QueryTripRecordDetailsCallBack extends RPBaseCallBack {

    void onSuccess(RPTripRecordDetailsResBean record);
}
