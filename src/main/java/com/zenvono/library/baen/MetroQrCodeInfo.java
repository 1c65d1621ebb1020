/*
 * Serializable holder for the values a metro QR code is built from: the phone's Bluetooth address,
 * user token, certification code, card data, station range, validity, the factor and the process
 * key. Each field is reached only through its getter and setter, none of which validate. The one
 * field with logic is processKey, which both the setter and the getter upper-case. toString prints
 * all eighteen fields straight from the fields, not through the getters.
 */
package com.zenvono.library.baen;

import java.io.Serializable;

public class MetroQrCodeInfo implements Serializable {

    /**
     * Fixes the class version of the serialized form; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7443790573206616778L;
    /**
     * 手机蓝牙地址
     */
    private String bluetoothAddress;
    /**
     * 用户token
     */
    private String userToken;
    /**
     * 认证码
     */
    private String certCode;
    /**
     * 发卡方mac
     */
    private String cardMac;
    /**
     * 位置
     */
    private String location;
    /**
     * 卡类型
     */
    private String cardType;

    /**
     * 分散因子
     */
    private String factor;

    /**
     * 分散密钥，以大写保存
     */
    private String processKey;

    /**
     * 二维码数据mac
     */
    private String processDataMac;

    /**
     * 操作系统
     */
    private byte operatorOS;

    /**
     * 二维码刷新时间间隔
     */
    private int qrInterval;

    /**
     * 子卡类型
     */
    private String cardChildType;

    /**
     * 票务生效时间
     */
    private String activeTime;

    /**
     * 开始车站码
     */
    private String stationCode1;

    /**
     * 结束车站码
     */
    private String stationCode2;

    /**
     * 范围标志
     */
    private String rangeMark;

    /**
     * 有效小时数
     */
    private String vaildHours;

    /**
     * 扩展mac字段
     */
    private String extendMac;

    /**
     * An int field, so an instance never given an interval reports 0; nothing here converts the
     * value to any unit.
     */
    public int getQrInterval() {
        return qrInterval;
    }

    /**
     * Accepts any int, including zero or negative values, without checking it.
     */
    public void setQrInterval(int qrInterval) {
        this.qrInterval = qrInterval;
    }

    /**
     * Stored as a single byte that defaults to 0 when unset; a value such as 200 passed in through
     * a (byte) cast reads back as -56.
     */
    public byte getOperatorOS() {
        return operatorOS;
    }

    public void setOperatorOS(byte operatorOS) {
        this.operatorOS = operatorOS;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCardMac() {
        return cardMac;
    }

    public void setCardMac(String cardMac) {
        this.cardMac = cardMac;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    /**
     * Upper-cases again on read, so the result is upper case even if the field were set another
     * way. If processKey was never set, the field is null and this call throws
     * NullPointerException.
     */
    public String getProcessKey() {
        return processKey.toUpperCase();
    }

    /**
     * Upper-cases with the default locale before storing, so "3fa9" is kept as "3FA9". A null
     * argument throws NullPointerException here.
     */
    public void setProcessKey(String processKey) {
        this.processKey = processKey.toUpperCase();
    }

    public String getProcessDataMac() {
        return processDataMac;
    }

    public void setProcessDataMac(String processDataMac) {
        this.processDataMac = processDataMac;
    }

    public String getCardChildType() {
        return cardChildType;
    }

    public void setCardChildType(String cardChildType) {
        this.cardChildType = cardChildType;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Start and end station codes are separate strings; nothing checks them against each other.
     */
    public String getStationCode1() {
        return stationCode1;
    }

    public void setStationCode1(String stationCode1) {
        this.stationCode1 = stationCode1;
    }

    public String getStationCode2() {
        return stationCode2;
    }

    public void setStationCode2(String stationCode2) {
        this.stationCode2 = stationCode2;
    }

    public String getRangeMark() {
        return rangeMark;
    }

    public void setRangeMark(String rangeMark) {
        this.rangeMark = rangeMark;
    }

    /**
     * vaildHours is kept as a String, so a caller that needs a number must parse it itself.
     */
    public String getVaildHours() {
        return vaildHours;
    }

    public void setVaildHours(String vaildHours) {
        this.vaildHours = vaildHours;
    }

    public String getExtendMac() {
        return extendMac;
    }

    public void setExtendMac(String extendMac) {
        this.extendMac = extendMac;
    }

    @Override
    public String toString() {
        // Reads processKey directly, so printing an instance with no key gives processKey='null'
        // instead of throwing as getProcessKey does.
        return "MetroQrCodeInfo{" +
                "qrInterval=" + qrInterval +
                ", operatorOS=" + operatorOS +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", userToken='" + userToken + '\'' +
                ", certCode='" + certCode + '\'' +
                ", cardMac='" + cardMac + '\'' +
                ", location='" + location + '\'' +
                ", cardType='" + cardType + '\'' +
                ", factor='" + factor + '\'' +
                ", processKey='" + processKey + '\'' +
                ", processDataMac='" + processDataMac + '\'' +
                ", cardChildType='" + cardChildType + '\'' +
                ", activeTime='" + activeTime + '\'' +
                ", stationCode1='" + stationCode1 + '\'' +
                ", stationCode2='" + stationCode2 + '\'' +
                ", rangeMark='" + rangeMark + '\'' +
                ", vaildHours='" + vaildHours + '\'' +
                ", extendMac='" + extendMac + '\'' + '}';
    }
}
