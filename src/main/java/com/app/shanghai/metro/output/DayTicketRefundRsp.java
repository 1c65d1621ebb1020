package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The answer to a refund: data true when the ticket was refunded.
 */
public class DayTicketRefundRsp extends BaseResponse {

    public Boolean data;
}
