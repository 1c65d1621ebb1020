/*
 * Plain data for one city, with open state, status and organisation fields.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A city (merchant) with a ride code.
 */
public class QrMarchant implements Serializable {

    public String merchantId;
    public String merchantName;
    public String cityId;
    public String cityName;
    public String imageUrl;
    public boolean state;
    public boolean isInterconnection;
    public String orgID;
    public String orgName;
    /**
     * An int kept apart from the boolean state field.
     */
    public int status;
}
