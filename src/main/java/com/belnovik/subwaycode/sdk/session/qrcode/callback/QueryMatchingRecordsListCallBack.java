/*
 * Same shape as the matched-records callback, but the list holds RPGetMatchingRecordResBean
 * entries.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;

import java.util.ArrayList;

/**
 * 查询待匹配行程记录回调
 */
public interface QueryMatchingRecordsListCallBack extends RPBaseCallBack {

    void onSuccess(ArrayList<RPGetMatchingRecordResBean> records);
}
