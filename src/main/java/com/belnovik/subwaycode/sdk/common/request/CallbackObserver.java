/*
 * Turns an RxJava Observer stream into RPOnHttpCallBack calls. onSuccessful fires only for an
 * RPBaseResponse whose macSuccess() check passes. A wrong value type, a failed check or a stream
 * error each become onFailed. The subscription kept from onSubscribe is disposed on error or
 * completion.
 */
package com.belnovik.subwaycode.sdk.common.request;

import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 请求回调类
 */
public class CallbackObserver implements Observer{

    // 回调
    private RPOnHttpCallBack callBack;

    private Disposable disposable;

    public CallbackObserver(RPOnHttpCallBack callBack) {

        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {

        // onError and onComplete use this field, so they rely on onSubscribe having run first.
        this.disposable = d;
    }

    @Override
    public void onNext(Object value) {

        if (!(value instanceof RPBaseResponse)) {

            if (callBack != null) {

                // A value of the wrong type is reported with an empty result code.
                callBack.onFailed("", "数据模型错误");
            }

        } else {

            // 转换基础实体类
            RPBaseResponse response = (RPBaseResponse) value;

            // 验签
            if (!response.macSuccess()) {

                if (callBack != null) {

                    // A failed MAC check reports the server's own result code and message.
                    callBack.onFailed(response.getResCode(), response.getResMessage());
                }

            } else {

                if (callBack != null) {

                    callBack.onSuccessful(response);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        if (callBack != null) {

            // Stream errors carry an empty code and the exception's message, which may be null.
            callBack.onFailed("", e.getMessage());
        }

        if (!this.disposable.isDisposed()) {

            this.disposable.dispose();
        }
    }

    @Override
    public void onComplete() {

        if (!this.disposable.isDisposed()) {

            this.disposable.dispose();
        }
    }
}
