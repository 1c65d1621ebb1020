/*
 * Adds three string fields to RPBaseResponse and exposes them through getters only. Any field left
 * unfilled reads as null, for example exitHashValue when no unpaid trip was reported.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;

/**
 * 生码数据：交通卡号、离线码次数；有未支付行程时带其exitHashValue。本地保存，与返回报文同为RPBaseResponse
 */
public class RPCheckQrCodeDataResBean extends RPBaseResponse {

    private String cardNum;
    private String qrCodeNub;
    private String exitHashValue;

    public String getCardNum() {
        return cardNum;
    }

    public String getQrCodeNub() {
        return qrCodeNub;
    }

    public String getExitHashValue() {
        return exitHashValue;
    }
}
