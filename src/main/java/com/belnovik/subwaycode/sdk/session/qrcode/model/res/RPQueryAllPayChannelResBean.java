/*
 * Groups pay channels into a signed list and an unsigned list of RPPayChannelBean.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * 全部支付渠道
 */
public class RPQueryAllPayChannelResBean implements Serializable {

    /**
     * Either list may be null if never filled, so check before iterating; a null list is not the
     * same as an empty one.
     */
    private List<RPPayChannelBean> signedPayChannel;
    private List<RPPayChannelBean> unSignPayChannel;

    public List<RPPayChannelBean> getSignedPayChannel() {
        return signedPayChannel;
    }

    public List<RPPayChannelBean> getUnSignPayChannel() {
        return unSignPayChannel;
    }
}
