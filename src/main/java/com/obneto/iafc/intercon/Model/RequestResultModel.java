/*
 * Holds one platform reply: the HTTP status, the business code and message, and the data field as
 * JSON text. MetroRequest fills it.
 */
package com.obneto.iafc.intercon.Model;

/**
 * 接口返回：HTTP状态码 + 业务 code / message / data（data 为 JSON 字符串）
 */
public class RequestResultModel {

    /**
     * This field alone tells a transport failure from a business error, because on a non-200 reply
     * MetroRequest also copies the status into code.
     */
    private int httpResponseCode;
    private int code;
    private String message;
    private String data;

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
