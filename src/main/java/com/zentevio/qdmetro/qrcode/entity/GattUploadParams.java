/*
 * Request URL and signed body for a GATT upload, carried exactly like MetroCodeParams with no
 * fields of its own.
 */
package com.zentevio.qdmetro.qrcode.entity;

import okhttp3.RequestBody;

/**
 * GATT数据上传请求：地址和已签名的请求体
 */
public class GattUploadParams extends MetroCodeParams {

    public GattUploadParams(String requestLink, RequestBody requestBody) {
        super(requestLink, requestBody);
    }
}
