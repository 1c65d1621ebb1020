package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A day-ticket product (code 01 one-day, 03 three-day; depict is the price in cents).
 */
public class DayTicketListModel implements Serializable {

    public String code;
    public String name;
    public String remark1;
    public String logoUrl;
    public String tipLogo;
    public String amountsConfigId;
    public String depict;
}
