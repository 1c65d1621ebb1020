package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * First and last train of one direction.
 */
public class StationFirstLastModel implements Serializable {

    public String upDown;
    public StationPlanRunTimeModel stationPlanRunTimeModel;
}
