/*
 * Wraps the invoice H5 address as a single string, which reads as null if never filled.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 开发票H5地址
 */
public class RPInvoiceURLResBean implements Serializable {

    private String invoiceAddress;

    public String getInvoiceAddress() {
        return invoiceAddress;
    }
}
