package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * An owned day ticket with its rides.
 */
public class DayTicketDetailRsp extends BaseResponse {

    public DayTicketRecordModel data;
}
