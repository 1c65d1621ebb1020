package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A card face to choose.
 */
public class DayTicketConfigDetaiPic implements Serializable {

    public String url;
    public boolean isClick;
}
