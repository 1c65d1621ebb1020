package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * An activated day ticket.
 */
public class DayTicketActiveRsp extends BaseResponse {

    public String accountToken;
}
