package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The day tickets that can be invoiced.
 */
public class DayTicketActivesListModel extends BaseResponse {

    public List<DayTicketActivesModel> data;
}
