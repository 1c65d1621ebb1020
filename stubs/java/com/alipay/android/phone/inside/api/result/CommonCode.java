/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.result;

/** Result codes of the sign-up, bus-code and logout operations. */
public enum CommonCode implements ResultCode {
    SUCCESS, FAILED
}
