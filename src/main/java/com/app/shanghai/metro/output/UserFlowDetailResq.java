package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.io.Serializable;

/**
 * One bill in detail.
 */
public class UserFlowDetailResq extends BaseResponse {

    public OrderDetail orderDetail;

    /** The bill: amounts in yuan, marketTemplate a JSON object of discount title to amount. */
    public static class OrderDetail implements Serializable {
        public String orderTradeNo;
        public String tradeType;
        public String channelCode;
        public String orderDesc;
        public String orderAmount;
        public String actPayAmount;
        public String createTime;
        public String tradeTime;
        public String marketTemplate;
    }
}
