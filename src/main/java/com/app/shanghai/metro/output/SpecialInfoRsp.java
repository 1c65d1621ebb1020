/*
 * Three ticket counts as int fields, which are 0 when not set.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The user's ticket counts.
 */
public class SpecialInfoRsp extends BaseResponse {

    public int daily_ticket;
    public int trible_daily_ticket;
    public int familyTicketCount;
}
