package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.ArrayList;

/**
 * The ways to pay the metro-pay account.
 */
public class TravelTypeRes extends BaseResponse {

    public ArrayList<TravelTypeModel> travelTypeList;
}
