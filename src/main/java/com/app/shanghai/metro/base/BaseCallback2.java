package com.app.shanghai.metro.base;

/**
 * A request callback for callers without a presenter view (they manage their own loading): an
 * answer with errCode "9999" goes to onSuccess, any other code and a failed request to onFailure.
 */
public abstract class BaseCallback2<T extends BaseResponse> extends BaseSubscriber<T> {

    public BaseCallback2() {
        super(null, true);
    }

    @Override
    protected void onFailure(String errCode, String errMsg) {
    }
}
