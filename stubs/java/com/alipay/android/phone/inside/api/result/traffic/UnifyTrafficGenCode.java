/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.result.traffic;

import com.alipay.android.phone.inside.api.result.ResultCode;

public enum UnifyTrafficGenCode implements ResultCode {
    SUCCESS, FAILED, PARAMS_ILLEGAL
}
