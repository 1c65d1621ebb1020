package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * An activated day ticket that can be invoiced (amount in yuan).
 */
public class DayTicketActivesModel implements Serializable {

    public String activeDayTicketId;
    public String cardType;
    public double amount;
    public long createTime;
    public int num;
    public boolean isSelected;
}
