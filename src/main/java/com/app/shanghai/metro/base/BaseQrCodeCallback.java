package com.app.shanghai.metro.base;

import android.content.Context;
import android.widget.Toast;

/**
 * A request callback that knows only a context: every answer goes to onSuccess, whatever its
 * errCode (the callers check it and hide their own loading); a failed request goes to onFailure,
 * which shows the message as a toast unless the caller handles it.
 */
public abstract class BaseQrCodeCallback<T extends BaseResponse> extends BaseSubscriber<T> {

    private final Context context;

    public BaseQrCodeCallback(Context context) {
        super(null, false);
        this.context = context;
    }

    @Override
    protected void onFailure(String errCode, String errMsg) {
        if (context != null && errMsg != null) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
