package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The run times of one direction.
 */
public class StationPlanRunTimeModel implements Serializable {

    public String upDown;
    public String firstTime;
    public String lastTime;
}
