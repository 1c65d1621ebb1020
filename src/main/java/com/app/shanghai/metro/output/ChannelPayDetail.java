package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A pay channel the user opened for a city.
 */
public class ChannelPayDetail implements Serializable {

    public String ChannelPay;
    public boolean IsMaster;
}
