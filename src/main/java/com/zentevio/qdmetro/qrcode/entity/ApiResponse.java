/*
 * Envelope for partner API replies, holding a code, a message and a typed data payload, built
 * either from a result or from a NetException. isSuccess and isLoginError compare code with
 * ResultCodes constants, and a null or empty code counts as neither.
 */
package com.zentevio.qdmetro.qrcode.entity;

import android.text.TextUtils;

import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import lorlelin.ResultCodes;

public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public ApiResponse() {
    }

    public ApiResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    /**
     * Copies only code and message; data stays null, so getData() returns null.
     */
    public ApiResponse(NetException errException) {
        this.code = errException.getCode();
        this.message = errException.getErrMsg();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Never returns null: a missing message becomes an empty string, which QDMetroService passes
     * straight to its listener.
     */
    public String getMessage() {
        return null == message ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.equals(ResultCodes.SUCCESS);
    }

    /**
     * 返回数据合作方登录失败。
     * @return true:合作方登录失败
     */
    public boolean isLoginError() {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.equals(ResultCodes.LOGIN_ERROR);
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
