/*
 * Every field is a String, so numeric values such as refreshInterval and vaildHours must be parsed
 * before use.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The data a ride code is built from.
 */
public class FamilyQrCodeModel implements Serializable {

    public String cardType;
    public String cardChildType;
    public String accountToken;
    public String accountCertCode;
    /**
     * processKey through extendMac, and factor, are stored as given; this class derives none of
     * them.
     */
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
