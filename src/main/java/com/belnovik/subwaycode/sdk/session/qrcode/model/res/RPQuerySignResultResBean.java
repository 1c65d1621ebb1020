/*
 * Holds a signing result status and the id of the pay channel it concerns.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 签约结果：signStatus 00成功 01签约中 其他失败
 */
public class RPQuerySignResultResBean implements Serializable {

    /**
     * Compare with equals on the exact text: "00" and "0" differ, and a null status falls into the
     * failure case.
     */
    private String signStatus;
    private String payChannelID;

    public String getSignStatus() {
        return signStatus;
    }

    public String getPayChannelID() {
        return payChannelID;
    }
}
