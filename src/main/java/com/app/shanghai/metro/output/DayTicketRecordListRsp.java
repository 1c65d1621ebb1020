package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The user's day tickets of one type, by state.
 */
public class DayTicketRecordListRsp extends BaseResponse {

    public boolean status;
    public List<DayTicketRecordModel> acticed;
    public List<DayTicketRecordModel> suspending;
    public List<DayTicketRecordModel> expired;
    public List<DayTicketRecordModel> refund;
}
