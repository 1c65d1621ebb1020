/*
 * Wraps the applications list in a BaseResponse under the field data.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The day-ticket invoice applications.
 */
public class DayTicketInvoiceFlowsList extends BaseResponse {

    public List<DayTicketInvoiceFlows> data;
}
