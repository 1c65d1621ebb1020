/*
 * Carries one abnormal trip record for reading: stations, entry and exit times, check result code,
 * cut-off time and supply URL. All of these are strings exposed through getters only. Nothing in
 * the class sets them, so each stays null until filled from outside.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 异常行程记录(待补票)
 */
public class RPAbnormalTripRecordResBean implements Serializable {

    private String status;
    private String startStation;
    private String endStation;
    private String entryMillis;
    private String exitMillis;
    private String checkResultCode;
    /**
     * The time and code fields are plain text, so callers must parse them before comparing or
     * doing arithmetic.
     */
    private String cutOffTimeMillis;
    private String supplyUrl;

    public String getStatus() {
        return status;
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

    public String getCheckResultCode() {
        return checkResultCode;
    }

    public String getCutOffTimeMillis() {
        return cutOffTimeMillis;
    }

    public String getSupplyUrl() {
        return supplyUrl;
    }
}
