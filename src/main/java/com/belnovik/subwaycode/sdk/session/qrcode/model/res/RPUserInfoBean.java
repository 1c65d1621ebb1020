/*
 * Unlike the other beans here, it has setters, so the openId and token pair can be built and
 * changed in code. Neither value is checked when it is set.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 用户信息
 */
public class RPUserInfoBean implements Serializable {

    private String openId;
    private String token;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
