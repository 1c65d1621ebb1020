/*
 * Turns the server reply to one repayment-confirmation request into an
 * AffirmRepaymentResultCallBack outcome. A success subCode gives onPaySuccess. SubCode B1150743 or
 * B1150742 schedules a RepaymentCheckTask on the shared Timer for 3 seconds later; that task calls
 * QrCodeSession.affirmRepaymentResult again with attempt + 1, and the new request gets a fresh
 * instance of this class. Other failures end with 2006 or 2015.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.cache;

import android.text.TextUtils;

import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;
import com.belnovik.subwaycode.sdk.common.request.RPOnHttpCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.AffirmRepaymentResultCallBack;
import com.belnovik.subwaycode.sdk.base64.Logger;

import java.util.Timer;

/**
 * 确认还款结果回调，还款处理中时延迟3秒重新确认，最多5次
 */
final class AffirmRepaymentHttpCallBack implements RPOnHttpCallBack {
    final AffirmRepaymentResultCallBack callback;
    final String logTag;
    final Timer timer;
    /**
     * attempt counts the requests made so far and starts at 1 in the repayment flow.
     * RepaymentCheckTask reads attempt, timer, logTag and callback to build the next request.
     */
    final int attempt;

    /**
     * orderNumber is stored as logTag, and the retry sends this value as the order number.
     */
    AffirmRepaymentHttpCallBack(AffirmRepaymentResultCallBack callBack, int count, Timer timer, String orderNumber) {
        this.callback = callBack;
        this.attempt = count;
        this.timer = timer;
        this.logTag = orderNumber;
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // Transport failures are not retried; they end the sequence with 2015.
        Logger.error("确认还款结果:\nerrorCode:\t" + errorCode + "\nerrorMsg:\t" + errorMessage);
        if (null != callback)
            callback.onFailure(2015, errorMessage);     //还款失败
    }

    @Override
    public void onSuccessful(Object responseObject) {
        handleAffirmResponse((RPBaseResponse) responseObject);
    }

    public void handleAffirmResponse(RPBaseResponse data) {
        if (data == null) {
            Logger.error("确认还款结果\tResponse\tNull");
            if (null != callback) {
                callback.onFailure(2011, "Response\tNull");
            }
            return;
        }
        // Null fields are replaced by the text Null for the log line below.
        String resCode = null == data.getResCode() ? "Null" : data.getResCode();
        String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
        String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
        String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();
        if (!QrCodeSession.isSuccessCode(data)) {
            Logger.error("确认还款结果:\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
            //自定义错误码
            if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                if (null != callback) {
                    callback.onFailure(2006, resMess);
                }
            } else if (TextUtils.equals("B1150743", data.getSubCode()) || TextUtils.equals("B1150742", data.getSubCode())) {
                // With attempt starting at 1, attempts 1 to 4 each schedule another try. A fifth
                // reply that is still pending fails with 2015. That gives at most five requests,
                // about 3 seconds apart.
                if (attempt >= 5) {
                    callback.onFailure(2015, "还款失败");
                } else {
                    // The task carries this instance, so the next request reuses its callback,
                    // timer and order number.
                    timer.schedule(new RepaymentCheckTask(AffirmRepaymentHttpCallBack.this), 3 * 1000);
                }
            } else {
                if (null != callback) {
                    callback.onFailure(2015, resMess);
                }
            }
        } else {
            //还款成功
            if (null != callback) {
                callback.onPaySuccess();
            }
        }
    }
}
