/*
 * Enumerates QR-code outcomes, each pairing a numeric code from 50000 to 50004 with a description
 * that the constructor sets and the getters read.
 */
package com.zenvono.library.exception;

public enum MetroQrCodeExcetpionType {

    /**
     * 二维码服务端同步，无网或超时显示二维码
     */
    QRCODE_REFERSH_SHOW_QRCODE(50000, "二维码服务端同步，无网或超时显示二维码"),
    /**
     * 二维码服务端同步
     */
    QRCODE_REFERSH(50001, "二维码服务端同步"),

    /**
     * 该服务目前不支持
     */
    QRCODE_SERVICE_UNSUPPORT(50002, "该服务目前不支持"),
    QRCODE_DATA_ERROR(50003, "二维码数据错误"),
    /**
     * 手机时间与服务器时间误差过大
     */
    QRCODE_PHONE_TIME_ERROR(50004, "手机时间与服务器时间误差过大");


    // 成员变量
    private int code;
    private String desc;

    // 构造方法
    MetroQrCodeExcetpionType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    // get set 方法
    public final int getCode() {
        return code;
    }

    /**
     * These setters overwrite fields of the single shared enum constant, so a change is seen by
     * every later user of that constant in the process.
     */
    public final void setCode(int code) {
        this.code = code;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

}
