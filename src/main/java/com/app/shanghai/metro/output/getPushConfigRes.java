package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The user's push settings (times HH:mm).
 */
public class getPushConfigRes extends BaseResponse {

    public String allowed;
    public String noDisturb;
    public String startTime;
    public String endTime;
}
