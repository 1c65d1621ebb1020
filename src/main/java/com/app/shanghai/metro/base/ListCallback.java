package com.app.shanghai.metro.base;

import com.app.shanghai.metro.api.ApiService;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives a value that the request layer has already taken out of a successful answer (a list,
 * a flag). The view's loading is hidden on every outcome; a failure shows its message on the view
 * unless the caller handles it.
 */
public abstract class ListCallback<T> extends DisposableSubscriber<T> {

    private final BaseView baseView;

    public ListCallback(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onNext(T data) {
        if (baseView != null) {
            baseView.hideLoading();
        }
        onSuccess(data);
    }

    @Override
    public void onError(Throwable t) {
        if (baseView != null) {
            baseView.hideLoading();
        }
        if (t instanceof ApiService.ApiError) {
            onFailure(((ApiService.ApiError) t).errCode, t.getMessage());
        } else {
            onFailure(BaseSubscriber.REQUEST_FAILED, BaseSubscriber.errorMessage(t));
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(String errCode, String errMsg) {
        if (baseView != null && !baseView.isDestory()) {
            baseView.showMsg(errMsg);
        }
    }
}
