/*
 * Carries one string, the link, beside the base response fields.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * A partner link.
 */
public class DataRsp extends BaseResponse {

    public String data;
}
