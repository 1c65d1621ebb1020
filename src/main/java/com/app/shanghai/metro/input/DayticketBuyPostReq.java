package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * A day-ticket order: the product (type 01 one-day, 03 three-day; configId), its name and price
 * in cents (depict), the chosen card face and the pay channel.
 */
public class DayticketBuyPostReq implements Serializable {

    public String type;
    public String configId;
    public String name;
    public String depict;
    public String imgUrl;
    public int index;
    public String metroPayType;
}
