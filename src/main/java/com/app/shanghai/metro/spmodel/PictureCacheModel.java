package com.app.shanghai.metro.spmodel;

import java.io.Serializable;

/**
 * The ride-code page background kept in the preferences: its colour ("#rrggbb") and the page a
 * tap on it opens.
 */
public class PictureCacheModel implements Serializable {

    private String ticketBgColor;
    private String ticketBgColorClicl;

    public String getTicketBgColor() {
        return ticketBgColor;
    }

    public String getTicketBgColorClicl() {
        return ticketBgColorClicl;
    }

    public void setTicketBgColor(String ticketBgColor) {
        this.ticketBgColor = ticketBgColor;
    }

    public void setTicketBgColorClicl(String ticketBgColorClicl) {
        this.ticketBgColorClicl = ticketBgColorClicl;
    }
}
