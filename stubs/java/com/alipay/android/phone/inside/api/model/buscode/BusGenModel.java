/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.CommonCode;

/** Asks the payment app for a bus/metro ride code of a card type. */
public class BusGenModel extends BaseModel<CommonCode> {

    private String cardType;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** The app that asks for the code and where it hands the result on to (interconnection SDK). */
    private String src;
    private String outDest;

    public void setSrc(String src) {
        this.src = src;
    }

    public void setOutDest(String outDest) {
        this.outDest = outDest;
    }

    @Override
    public CommonCode notSignedInCode() {
        return CommonCode.FAILED;
    }
}
