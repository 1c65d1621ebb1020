package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A channel the ride code can be paid through.
 */
public class MetropayType implements Serializable {

    public String code;
    public String configName;
    public String tips;
    public String tipsLogo;
    public String logo;
    public boolean isOpen;
}
