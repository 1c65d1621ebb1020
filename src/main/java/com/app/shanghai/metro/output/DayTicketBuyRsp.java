package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * A day-ticket order: orderStr is the Alipay order string or the WeChat/UnionPay pay page.
 */
public class DayTicketBuyRsp extends BaseResponse {

    public String orderNo;
    public String orderStr;
}
