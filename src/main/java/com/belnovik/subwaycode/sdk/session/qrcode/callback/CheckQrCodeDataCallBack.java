/*
 * Stands apart from RPBaseCallBack: failure takes an extra string map, and success receives the
 * whole response envelope, not only its payload.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPCheckQrCodeDataResBean;

import java.util.Map;

/**
 * 查询生码数据回调，失败时可附带数据(如exitHashValue)
 */
public interface CheckQrCodeDataCallBack {

    void onFailure(int errorCode, String errorMessage, Map<String, String> data);

    void onSuccess(RPBaseResponse<RPCheckQrCodeDataResBean> response);
}
