/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Runs an operation in the payment app. Like the real one it refuses the main thread. With no
 * account signed in every operation that needs one fails (a sign-up stays unsigned, a code is not
 * issued); a logout succeeds, as there is nothing to log out.
 */
public class InsideOperationService {

    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    public <T extends ResultCode> OperationResult<T> startAction(Context context, BaseModel<T> model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException("startAction must not run on the main thread");
        }
        return new OperationResult<>(model.notSignedInCode(), "no account signed in", "{}");
    }

    public static class RunInMainThreadException extends RuntimeException {
        public RunInMainThreadException(String message) {
            super(message);
        }
    }
}
