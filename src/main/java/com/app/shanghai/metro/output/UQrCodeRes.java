/*
 * Adds the ride code's values to BaseResponse as public strings, numbers included
 * (refreshInterval, vaildHours). A reader parses those itself and must expect null when a field is
 * absent.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The data the ride code is built from.
 */
public class UQrCodeRes extends BaseResponse {

    public String cardType;
    public String cardChildType;
    public String accountToken;
    public String accountCertCode;
    public String processKey;
    public String channelMac;
    public String dataMac;
    public String extendMac;
    public String factor;
    public String mobile;
    public String rangeMark;
    public String refreshInterval;
    public String stationCode1;
    public String stationCode2;
    public String vaildHours;
    public String activeTime;
}
