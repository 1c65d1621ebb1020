/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.model.withhold;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.CommonCode;

/** Signs a withholding agreement (pay after the ride) from the sign-up string a merchant got. */
public class WithholdSignModel extends BaseModel<CommonCode> {

    private String signStr;

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    @Override
    public CommonCode notSignedInCode() {
        return CommonCode.FAILED;
    }
}
