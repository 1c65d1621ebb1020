/*
 * Holds the two strings that a pay-channel signing request returns, an order number and a token,
 * readable through getters only.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 签约支付渠道：订单号与签约token
 */
public class RPSignPayChannelResBean implements Serializable {

    private String orderNum;
    private String token;

    public String getOrderNum() {
        return orderNum;
    }

    public String getToken() {
        return token;
    }
}
