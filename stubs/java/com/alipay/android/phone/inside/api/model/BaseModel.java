/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.model;

import com.alipay.android.phone.inside.api.result.ResultCode;

/** An operation for the payment app; T is the kind of code it answers with. */
public abstract class BaseModel<T extends ResultCode> {

    /** The code this operation answers with when no account is signed in. */
    public abstract T notSignedInCode();
}
