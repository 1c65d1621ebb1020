/*
 * Read-only record of one matched trip: ticket and travel status, stations, times, fare amounts,
 * payment and refund state, pay channel and exit hash. Fields mix String and Integer types and
 * have no setters, so values arrive only from outside the class.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 已匹配行程记录，金额单位为分
 */
public class RPGetMatchedRecordResBean implements Serializable {

    private String ticketType;
    private String travelStatus;
    private String startStation;
    private String endStation;
    private String entryMillis;
    private String exitMillis;
    /**
     * transAmount, actualPrice and excessFare are strings in fen, so callers parse them first; for
     * example "350" means 3.50 yuan.
     */
    private String transAmount;
    private String actualPrice;
    private String excessFare;
    private String paymentStatus;
    /**
     * refundStatus and refundTotalAmount are boxed Integers and may be null. Assigning a null one
     * to an int unboxes it and throws NullPointerException, so check for null first.
     */
    private Integer refundStatus;
    private Integer refundTotalAmount;
    private String refundAt;
    private String payChannelType;
    private String exitHashValue;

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

    public String getTransAmount() {
        return transAmount;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getExcessFare() {
        return excessFare;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public Integer getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public String getRefundAt() {
        return refundAt;
    }

    public String getPayChannelType() {
        return payChannelType;
    }

    public String getExitHashValue() {
        return exitHashValue;
    }
}
