/*
 * Immutable pair of a request URL and a ready-built OkHttp body. Subclasses such as
 * GattUploadParams reuse it unchanged for other endpoints.
 */
package com.zentevio.qdmetro.qrcode.entity;

import okhttp3.RequestBody;

/**
 * 一次请求：地址和已签名的请求体
 */
public class MetroCodeParams {
    public final String requestLink;
    public final RequestBody requestBody;

    public MetroCodeParams(String requestLink, RequestBody requestBody) {
        this.requestLink = requestLink;
        this.requestBody = requestBody;
    }

    public String getRequestLink() {
        return requestLink;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }
}
