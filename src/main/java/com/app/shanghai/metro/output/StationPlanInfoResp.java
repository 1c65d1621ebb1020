package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * A station with its lines, limits and run times.
 */
public class StationPlanInfoResp extends BaseResponse {

    public StationSimpleRsp planInfo;
    public List<StationPlanRunTimeRsp> planTime;
}
