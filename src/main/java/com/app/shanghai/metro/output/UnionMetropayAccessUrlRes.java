/*
 * Adds one public String to BaseResponse; it is null when absent.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * A UnionPay page address.
 */
public class UnionMetropayAccessUrlRes extends BaseResponse {

    public String unionPageUrl;
}
