package com.app.shanghai.metro.base;

/**
 * Callback for the configuration reads (repayment entries, travel config, station plan, partner
 * data): errCode "9999" goes to onSuccess, anything else to onFailure.
 */
public abstract class RepaymentConfigCallback<T extends BaseResponse> extends BaseSubscriber<T> {

    public RepaymentConfigCallback(BaseView view) {
        super(view);
    }
}
