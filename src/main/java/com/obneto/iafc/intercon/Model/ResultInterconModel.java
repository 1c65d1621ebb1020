/*
 * Immutable result handed to SDK callers: a code as text plus a message.
 */
package com.obneto.iafc.intercon.Model;

/**
 * 互联互通业务结果，code "1000" 为成功
 */
public class ResultInterconModel {

    /**
     * Stored as text so an HTTP status and a business code can share one field.
     */
    private String code;
    private String message;

    public ResultInterconModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
