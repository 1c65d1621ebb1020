/*
 * Collects SDK settings in two stages. setSdkInitInfo fills the address, merchant and public key;
 * setSdkUserInfo adds the token later, so the token stays null until that second call.
 */
package com.zentevio.qdmetro.qrcode.entity;

/**
 * SDK初始化信息：服务地址、商户号、服务方公钥（QDMetroService.init）和用户凭证（setUserInfo）
 */
public class SdkInitializeBean {
    /**
     * The fields are public, so they can also be changed without going through the setters.
     */
    public String url;
    public String merchant;
    public String publicKey;
    public String token;

    public void setSdkInitInfo(String url, String merchant, String publicKey) {
        this.url = url;
        this.merchant = merchant;
        this.publicKey = publicKey;
    }

    public void setSdkUserInfo(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getToken() {
        return token;
    }
}
