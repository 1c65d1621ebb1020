package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The Beijing ride-code credentials of the signed-in user for the session SDK.
 */
public class BeiJIngAuthRsp extends BaseResponse {

    public String appId;
    public String appSecret;
    public String cityCode;
    public String industryCode;
    public String openId;
    public String token;
}
