/*
 * Holds the entry side of a verified trip: entry time and entry station name, both as strings.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.model.res;

import java.io.Serializable;

/**
 * 核验行程记录详情
 */
public class RPVerificationTripRecordDetailsResBean implements Serializable {

    private String entryMillis;
    private String entryStationName;

    public String getEntryMillis() {
        return entryMillis;
    }

    public String getEntryStationName() {
        return entryStationName;
    }
}
