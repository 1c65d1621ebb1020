package com.app.shanghai.metro.base;

/**
 * Callback for the configured-URL reads: errCode "9999" goes to onSuccess, anything else to
 * onFailure.
 */
public abstract class UrlSubscriber<T extends BaseResponse> extends BaseSubscriber<T> {

    public UrlSubscriber(BaseView view) {
        super(view);
    }
}
