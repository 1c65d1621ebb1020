/*
 * Plain record of one bought ticket, its validity window and its rides.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

/**
 * A bought day ticket (times in ms, amounts in cents).
 */
public class DayTicketRecordModel implements Serializable {

    public String recordId;
    public String code;
    public String cardType;
    public String cardName;
    public String accountToken;
    public String ticketState;
    public String imgUrl;
    public String name;
    public String decipt;
    public String totalAmount;
    public String oneDayDesc;
    public String threeDayDesc;
    public int travelNum;
    public int useSize;
    public long createTime;
    public long updateTime;
    /**
     * Start and end of the validity window; compare them with System.currentTimeMillis(), which
     * uses the same ms unit.
     */
    public long validityTimeStart;
    public long validityTimeEnd;
    public long refundTime;
    /**
     * Rides on this ticket, each a DayTicketDetailFlowModel.
     */
    public List<DayTicketDetailFlowModel> orderDetailModels;
}
