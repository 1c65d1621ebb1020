/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.model.traffic;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.traffic.UnifyTrafficGenCode;

/** Asks the payment app for a ride code with a platform's signed business content. */
public class UnifyTrafficGenModel extends BaseModel<UnifyTrafficGenCode> {

    private String platformBizContent;
    private String platformAuthSign;

    public void setPlatformBizContent(String platformBizContent) {
        this.platformBizContent = platformBizContent;
    }

    public void setPlatformAuthSign(String platformAuthSign) {
        this.platformAuthSign = platformAuthSign;
    }

    @Override
    public UnifyTrafficGenCode notSignedInCode() {
        return UnifyTrafficGenCode.FAILED;
    }
}
