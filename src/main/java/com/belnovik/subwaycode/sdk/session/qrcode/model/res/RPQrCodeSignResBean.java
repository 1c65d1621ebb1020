/*
 * Holds the code-generation signature as one string, which is null until filled.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 生码签证
 */
public class RPQrCodeSignResBean implements Serializable {

    private String signatureData;

    public String getSignatureData() {
        return signatureData;
    }
}
