/*
 * Holds one station entry or exit event: when it happened, the code guid, the station name and
 * code, and an AcrossType telling whether it was an entry or an exit. Instances are filled either
 * through the nine-argument constructor or through the empty constructor followed by setters.
 */
package com.neusoft.wzqr.wzqrsdk.data;

import java.util.Date;

/**
 * 进出站信息
 */
public class AcrossInfo {


    /**
     * 交易时间
     */
    private Date timeAcross;
    /**
     * 进站码guid
     */
    private String guidAcross;
    /**
     * 进站站台的名字
     */
    private String stationNameAcross;
    /**
     * 进站码code
     */
    private String stationCodeAcross;

    /**
     * 进站or出站
     */
    private AcrossType acrossType;

    /**
     * Stores the time, guid, station name, station code and type; the line and city arguments are
     * accepted but kept in no field.
     */
    public AcrossInfo(Date timeAcross, String guidAcross, String stationNameAcross,
            String stationCodeAcross, String lineNameAcross, String lineCodeAcross,
            String cityNameAcross, String cityCodeAcross, AcrossType acrossType) {
        this.timeAcross = timeAcross;
        this.guidAcross = guidAcross;
        this.stationNameAcross = stationNameAcross;
        this.stationCodeAcross = stationCodeAcross;
        this.acrossType = acrossType;
    }

    /**
     * Leaves every field null, so callers must fill the values they need through the setters.
     */
    public AcrossInfo() {
    }

    public Date getTimeAcross() {
        return timeAcross;
    }

    public void setTimeAcross(Date timeAcross) {
        this.timeAcross = timeAcross;
    }

    public String getGuidAcross() {
        return guidAcross;
    }

    public void setGuidAcross(String guidAcross) {
        this.guidAcross = guidAcross;
    }

    public String getStationNameAcross() {
        return stationNameAcross;
    }

    public void setStationNameAcross(String stationNameAcross) {
        this.stationNameAcross = stationNameAcross;
    }

    public String getStationCodeAcross() {
        return stationCodeAcross;
    }

    public void setStationCodeAcross(String stationCodeAcross) {
        this.stationCodeAcross = stationCodeAcross;
    }

    /**
     * Reads the acrossType field under the shorter accessor name getType, paired with setType
     * below.
     */
    public AcrossType getType() {
        return acrossType;
    }

    public void setType(AcrossType acrossType) {
        this.acrossType = acrossType;
    }
}
