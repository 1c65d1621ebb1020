/*
 * Fields are private with getters only, and there is no constructor or setter, so other Java code
 * can only read them; unset fields stay null or 0.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One day-ticket invoice application (status 1: received).
 */
public class DayTicketInvoiceFlows implements Serializable {

    private String invoiceId;
    private String invoiceName;
    /**
     * Compare with 1 for the received case; no other value is named here.
     */
    private int status;
    private long createTime;
    private long modifyTime;
    private String detail;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getDetail() {
        return detail;
    }
}
