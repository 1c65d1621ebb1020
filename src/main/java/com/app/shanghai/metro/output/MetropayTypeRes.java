package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.ArrayList;

/**
 * The channels the ride code can be paid through.
 */
public class MetropayTypeRes extends BaseResponse {

    public ArrayList<MetropayType> metropayTypeList;
    public String limitMessage;
}
