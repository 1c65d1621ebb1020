/*
 * Read-only record of one trip still waiting to be matched, holding ticket type, travel status,
 * stations and times as strings. Unlike the matched record, it carries no amounts, payment state
 * or refund state.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 待匹配行程记录
 */
public class RPGetMatchingRecordResBean implements Serializable {

    private String ticketType;
    private String travelStatus;
    private String startStation;
    private String endStation;
    private String entryMillis;
    private String exitMillis;
    /**
     * Named exitAdditionHashValue here; the matched record exposes exitHashValue instead.
     */
    private String exitAdditionHashValue;

    public String getTicketType() {
        return ticketType;
    }

    public String getTravelStatus() {
        return travelStatus;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getEntryMillis() {
        return entryMillis;
    }

    public String getExitMillis() {
        return exitMillis;
    }

    public String getExitAdditionHashValue() {
        return exitAdditionHashValue;
    }
}
