package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * A family-card or day-ticket ride code.
 */
public class FamilyQrCodeRsp extends BaseResponse {

    public FamilyQrCodeModel data;
}
