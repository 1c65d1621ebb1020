/*
 * Holds one gate passage as a plain Serializable bean. Every field is private and is reached only
 * through its getter and setter. Those store and return the value as given, with no checks or
 * conversion.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A gate passage saved on the device.
 */
public class TravelRecordModel implements Serializable {

    /**
     * serialNo is stored as a String, so any leading zeros in it are kept as sent.
     */
    private String serialNo;
    private String mobile;
    private String accountToken;
    private String cardType;
    /**
     * A primitive int, so a record whose setter was never called reads 0 rather than null.
     */
    private int isFuKa;
    private String mark;
    private String inNumber;
    private String inStationName;
    /**
     * inStationNameTemp is stored apart from inStationName, and nothing here links the two.
     * Setting one leaves the other unchanged; the same holds for the out pair.
     */
    private String inStationNameTemp;
    /**
     * Times are kept as strings, and nothing in this class parses or checks their form, so inTime
     * and outTime hold whatever was set.
     */
    private String inTime;
    private String outNumber;
    private String outStationName;
    private String outStationNameTemp;
    private String outTime;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getIsFuKa() {
        return isFuKa;
    }

    public void setIsFuKa(int isFuKa) {
        this.isFuKa = isFuKa;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getInNumber() {
        return inNumber;
    }

    public void setInNumber(String inNumber) {
        this.inNumber = inNumber;
    }

    public String getInStationName() {
        return inStationName;
    }

    public void setInStationName(String inStationName) {
        this.inStationName = inStationName;
    }

    public String getInStationNameTemp() {
        return inStationNameTemp;
    }

    public void setInStationNameTemp(String inStationNameTemp) {
        this.inStationNameTemp = inStationNameTemp;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }

    public String getOutStationName() {
        return outStationName;
    }

    public void setOutStationName(String outStationName) {
        this.outStationName = outStationName;
    }

    public String getOutStationNameTemp() {
        return outStationNameTemp;
    }

    public void setOutStationNameTemp(String outStationNameTemp) {
        this.outStationNameTemp = outStationNameTemp;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
