/*
 * Carries the openId returned by the real-name lookup as one string.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 云闪付实名信息
 */
public class RPUnionPayCloudRealNameResBean implements Serializable {

    private String openId;

    public String getOpenId() {
        return openId;
    }
}
