/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.result;

/** An operation's answer: its code, a note on it and the result (JSON text). */
public class OperationResult<T extends ResultCode> {

    private final T code;
    private final String codeMemo;
    private final String result;

    public OperationResult(T code, String codeMemo, String result) {
        this.code = code;
        this.codeMemo = codeMemo;
        this.result = result;
    }

    public T getCode() {
        return code;
    }

    public String getCodeMemo() {
        return codeMemo;
    }

    public String getResult() {
        return result;
    }
}
