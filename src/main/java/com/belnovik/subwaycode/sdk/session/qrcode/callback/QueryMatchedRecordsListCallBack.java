/*
 * Success hands over the matched records in one ArrayList; failure is the code-and-message call
 * from RPBaseCallBack.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;

import java.util.ArrayList;

/**
 * 查询已匹配行程记录回调
 */
public interface QueryMatchedRecordsListCallBack extends RPBaseCallBack {

    void onSuccess(ArrayList<RPGetMatchedRecordResBean> records);
}
