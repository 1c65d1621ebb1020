/*
 * Public fields with read-only getters for one QR code reply: return code, message, the code
 * itself and its type.
 */
package com.zentevio.qdmetro.qrcode.entity;

/**
 * 二维码接口的业务数据：retCode 0000 为成功，qrCode 为十六进制的码，type 为“进站码”或“出站码”
 */
public class MetroCodeBean {
    public String retCode;
    public String retMsg;
    public String qrCode;
    public String type;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getType() {
        return type;
    }
}
