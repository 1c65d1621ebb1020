/*
 * Describes one pay channel by id, type, Chinese name and status, all strings with getters only.
 * Lists of this type are held by RPQueryAllPayChannelResBean.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 支付渠道：status 0未签约 1已签约(当前) 2已签约 3审核中 4已解约
 */
public class RPPayChannelBean implements Serializable {

    private String payChannelId;
    private String payChannelType;
    private String payChannelNameZH;
    /**
     * Status is text, so compare it with equals; for example, "1" is the currently signed channel.
     */
    private String status;

    public String getPayChannelId() {
        return payChannelId;
    }

    public String getPayChannelType() {
        return payChannelType;
    }

    public String getPayChannelNameZH() {
        return payChannelNameZH;
    }

    public String getStatus() {
        return status;
    }
}
