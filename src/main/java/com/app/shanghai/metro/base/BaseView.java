package com.app.shanghai.metro.base;

import android.content.Context;

/**
 * What every screen offers its presenter and the request callbacks: its context, the loading
 * indicator, messages and errors.
 */
public interface BaseView {

    Context context();

    void showLoading();

    /** The loading indicator; cancelable: whether back may close it. */
    default void showLoading(boolean cancelable) {
        showLoading();
    }

    void hideLoading();

    void showMsg(String msg);

    void onError(String msg);

    /** True once the screen is finishing or destroyed; late answers are then dropped. */
    boolean isDestory();
}
