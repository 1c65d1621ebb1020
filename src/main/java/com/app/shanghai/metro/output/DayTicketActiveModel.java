package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The pay channels for day/single tickets.
 */
public class DayTicketActiveModel extends BaseResponse {

    public List<PayChannelModel> list;
}
