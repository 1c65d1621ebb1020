package com.app.shanghai.metro.base;

/**
 * A request callback that hands every answer to onSuccess, whatever its errCode (the callers
 * check it), and a failed request to onFailure; the view's loading is hidden either way.
 */
public abstract class BaseCallback<T extends BaseResponse> extends BaseSubscriber<T> {

    public BaseCallback(BaseView view) {
        super(view, false);
    }
}
