package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

/**
 * A station: its lines (comma separated), opening and limit notes.
 */
public class StationSimpleRsp implements Serializable {

    public String stationName;
    public String lines;
    public String open;
    public String limit;
    public List<StationModel> stationModelList;
}
