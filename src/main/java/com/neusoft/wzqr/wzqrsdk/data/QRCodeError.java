/*
 * Carries an int code and a message, both set once in the constructor and only read afterwards,
 * for listeners' onError methods.
 */
package com.neusoft.wzqr.wzqrsdk.data;

/**
 * 二维码异常
 */
public class QRCodeError {

    /**
     * 异常码
     */
    private int code;
    /**
     * 异常信息
     */
    private String message;

    public QRCodeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
