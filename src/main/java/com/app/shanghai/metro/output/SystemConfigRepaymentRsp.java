package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.Map;

/**
 * The repayment entries of the other-city wallet, by key.
 */
public class SystemConfigRepaymentRsp extends BaseResponse {

    public Map<String, FinancialSupermarketModel> data;
}
