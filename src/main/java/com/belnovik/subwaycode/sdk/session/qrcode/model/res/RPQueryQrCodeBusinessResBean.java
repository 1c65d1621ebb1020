/*
 * Carries the card number returned by the business-status query; getCardNum is its only accessor.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 二维码业务开通状态
 */
public class RPQueryQrCodeBusinessResBean implements Serializable {

    private String cardNum;

    public String getCardNum() {
        return cardNum;
    }
}
