/*
 * Checked exception carrying a string error code and message. The message is also passed to
 * Exception, so getMessage returns the same text as getErrMsg.
 */
package com.zentevio.qdmetro.qrcode.network.exception;

/**
 * 统一的网络异常：1000 未知错误，1001 解析异常，1002 请求异常，1003 验签失败
 */
public class NetException extends Exception {
    public String code;
    public String errMsg;

    public NetException(String code, String errMsg) {
        super(errMsg);
        this.code = code;
        this.errMsg = errMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
