/*
 * TimerTask that runs the repayment confirmation again for the same order, callback and timer,
 * with the attempt count raised by one.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.cache;

import java.util.TimerTask;

/**
 * 延迟重新确认还款结果
 */
class RepaymentCheckTask extends TimerTask {
    final AffirmRepaymentHttpCallBack owner;

    RepaymentCheckTask(AffirmRepaymentHttpCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        QrCodeSession.affirmRepaymentResult(owner.logTag, owner.attempt + 1, owner.timer, owner.callback);
    }
}
