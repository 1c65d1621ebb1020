/*
 * Groups a product, its one-day and three-day texts, and its card faces.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * A day-ticket product before purchase.
 */
public class DayTicketConfigDetailRsp extends BaseResponse {

    public DayTicketListModel detail;
    public String oneDayDesc;
    public String threeDayDesc;
    /**
     * Card faces offered, each a DayTicketConfigDetaiPic.
     */
    public List<DayTicketConfigDetaiPic> pics;
}
