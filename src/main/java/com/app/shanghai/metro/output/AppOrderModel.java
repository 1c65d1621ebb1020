/*
 * Plain data holder of one order's stations, end time, amount and title.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One ride order.
 */
public class AppOrderModel implements Serializable {

    public String startStationName;
    public String endStationName;
    public String endTime;
    public String tickAmt;
    public String travelTicketTitle;
}
