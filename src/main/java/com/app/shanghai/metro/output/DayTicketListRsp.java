/*
 * Wraps the day-ticket product list in a BaseResponse under list.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The day-ticket products.
 */
public class DayTicketListRsp extends BaseResponse {

    public List<DayTicketListModel> list;
}
