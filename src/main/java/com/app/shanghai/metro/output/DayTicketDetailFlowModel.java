package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One ride on a day ticket (amount in cents).
 */
public class DayTicketDetailFlowModel implements Serializable {

    public String startStation;
    public String endStation;
    public String outboundTime;
    public double orderAmount;
}
