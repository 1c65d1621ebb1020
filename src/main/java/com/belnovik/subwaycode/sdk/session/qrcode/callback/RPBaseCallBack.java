/*
 * Shared failure call that most callbacks here extend with their own onSuccess.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 回调基类：失败时返回SDK错误码与信息
 */
public interface RPBaseCallBack {

    void onFailure(int errorCode, String errorMessage);
}
