package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The cities (merchants) with a ride code.
 */
public class MerchantListResp extends BaseResponse {

    public List<QrMarchant> data;
}
