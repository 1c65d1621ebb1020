package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The WeChat mini program to open.
 */
public class WechatSignResp extends BaseResponse {

    public String appid;
    public String path;
}
