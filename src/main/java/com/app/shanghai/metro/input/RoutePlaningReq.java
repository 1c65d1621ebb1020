package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * A route to plan: start and end by name, with their locations ("" when not known).
 */
public class RoutePlaningReq implements Serializable {

    public String startName;
    public String startLocation;
    public String endName;
    public String endLocation;

    public RoutePlaningReq(String startName, String startLocation, String endName, String endLocation) {
        this.startName = startName;
        this.startLocation = startLocation;
        this.endName = endName;
        this.endLocation = endLocation;
    }
}
