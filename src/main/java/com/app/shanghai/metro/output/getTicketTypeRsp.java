package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The active day ticket.
 */
public class getTicketTypeRsp extends BaseResponse {

    public DayTicketRecordModel data;
}
