/*
 * Details the exit side of one trip: exit station and time, exit ticket number and amount, prices,
 * payment time and exit addition hash, plus a list of discount entries. Every value is a string,
 * and amounts are in fen.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * 单条行程记录详情，金额单位为分
 */
public class RPTripRecordDetailsResBean implements Serializable {

    private String endStation;
    private String exitMillis;
    private String exitTicketNumber;
    /**
     * exitTicketAmount, ticketPrice and actualPrice must be parsed before arithmetic; for example,
     * ticketPrice "400" and actualPrice "300" mean 4.00 and 3.00 yuan.
     */
    private String exitTicketAmount;
    private String ticketPrice;
    private String actualPrice;
    private String paymentAt;
    private String exitAdditionHashValue;
    /**
     * The discount list may be null or empty, so check it before iterating; each entry holds only
     * a discountAmount string.
     */
    private List<DiscountDetailsRecord> discountDetailsRecordList;

    public String getEndStation() {
        return endStation;
    }

    public String getExitMillis() {
        return exitMillis;
    }

    public String getExitTicketNumber() {
        return exitTicketNumber;
    }

    public String getExitTicketAmount() {
        return exitTicketAmount;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getPaymentAt() {
        return paymentAt;
    }

    public String getExitAdditionHashValue() {
        return exitAdditionHashValue;
    }

    public List<DiscountDetailsRecord> getDiscountDetailsRecordList() {
        return discountDetailsRecordList;
    }

    /**
     * 优惠明细
     */
    public static class DiscountDetailsRecord implements Serializable {

        /**
         * Discount amount as a string in fen, like the outer amounts.
         */
        private String discountAmount;

        public String getDiscountAmount() {
            return discountAmount;
        }
    }
}
