/*
 * Independent of RPBaseCallBack, so failure has a third, data-map argument; success gets a ready
 * bitmap.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * 生成二维码位图回调：位图与失效时间(秒)；失败时可附带数据(如exitHashValue)
 */
public interface GenerateTransportCodeImageCallBack {

    void onSuccess(Bitmap qrCodeBitmap, long expireTime);

    void onFailure(int errorCode, String errorMessage, Map<String, String> data);
}
