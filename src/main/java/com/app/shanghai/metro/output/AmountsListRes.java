/*
 * Wraps a list of Amounts in a BaseResponse.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The top-up amounts.
 */
public class AmountsListRes extends BaseResponse {

    public List<Amounts> amountsList;
}
