package com.app.shanghai.metro.base;

import com.app.shanghai.metro.api.ApiService;

import java.io.IOException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives one backend answer on the main thread. The view's loading is hidden on every outcome;
 * an answer with errCode "9999" goes to onSuccess, any other code and a failed request go to
 * onFailure, which shows the message on the view unless the caller handles it.
 */
public abstract class BaseSubscriber<T extends BaseResponse> extends DisposableSubscriber<T> {

    /** The code onFailure gets when no answer came (network or server error). */
    public static final String REQUEST_FAILED = "-1";

    private final BaseView baseView;
    /** False: every answer goes to onSuccess, whatever its errCode (the caller checks it). */
    private final boolean successOnly;

    public BaseSubscriber(BaseView view) {
        this(view, true);
    }

    protected BaseSubscriber(BaseView view, boolean successOnly) {
        this.baseView = view;
        this.successOnly = successOnly;
    }

    /** Shows the view's loading for a request that asks for it (ApiService). */
    public void showViewLoading() {
        if (baseView != null) {
            baseView.showLoading();
        }
    }

    @Override
    public void onNext(T response) {
        if (baseView != null) {
            baseView.hideLoading();
        }
        if (!successOnly || response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(response.errCode, response.errMsg);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (baseView != null) {
            baseView.hideLoading();
        }
        if (t instanceof ApiService.ApiError) {
            onFailure(((ApiService.ApiError) t).errCode, t.getMessage());
        } else {
            onFailure(REQUEST_FAILED, errorMessage(t));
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

    /** The text shown for a request that got no answer. */
    public static String errorMessage(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof IOException) {
                return "网络连接失败，请稍后重试";
            }
        }
        return "服务异常，请稍后重试";
    }
}
