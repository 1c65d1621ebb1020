/*
 * Wraps one MetroPayAccountInfo in a BaseResponse; the balance is inside it.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The metro-pay account.
 */
public class MetroPayAccountInfoRes extends BaseResponse {

    public MetroPayAccountInfo metroPayAccountInfo;
}
