package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * A configured page address.
 */
public class getUrlRes extends BaseResponse {

    public String configUrl;
}
