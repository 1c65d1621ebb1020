/*
 * Success passes the invoice page address as a string; failure inherited.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

/**
 * 获取开发票H5地址回调
 */
public interface GetInvoiceURLCallBack extends RPBaseCallBack {

    void onSuccess(String invoiceUrl);
}
