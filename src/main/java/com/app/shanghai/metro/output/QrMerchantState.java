package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * Whether the user opened a city's ride code.
 */
public class QrMerchantState extends BaseResponse {

    public QrMarchant data;
}
