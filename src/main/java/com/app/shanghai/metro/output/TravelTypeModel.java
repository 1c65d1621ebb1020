package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A way to pay the metro-pay account (BALANCE, CREDIT ...).
 */
public class TravelTypeModel implements Serializable {

    public String code;
    public String configName;
    public String tips;
    public String tipsLogo;
    public String creditAuthLink;
}
