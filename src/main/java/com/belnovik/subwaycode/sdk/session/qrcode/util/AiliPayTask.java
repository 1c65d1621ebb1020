/*
 * Runs an Alipay withhold-sign action with the given token on a new thread and posts the outcome
 * to the main looper, so the callback runs on the main thread. On success the callback receives
 * the order number stored in PreferenceStore, not anything from the result. An exception and a
 * non-SUCCESS code both become onFailure with code 2012.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.inside.api.model.withhold.WithholdSignModel;
import com.alipay.android.phone.inside.api.result.CommonCode;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.belnovik.subwaycode.sdk.base64.Logger;
import com.belnovik.subwaycode.sdk.common.storage.PreferenceStore;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;

/**
 * @Description: 支付宝签约：在子线程把签约token交给支付宝，结果回到主线程
 */
public class AiliPayTask {

    public static void sign(final Context context, final String signToken, final SignPayChannelCallBack callBack) {
        // The handler is bound to the main looper rather than the calling thread's looper, so
        // posting works even when sign is called from a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                WithholdSignModel model = new WithholdSignModel();
                model.setSignStr(signToken);
                OperationResult<CommonCode> result;
                try {
                    // Any exception is logged and turned into a null result, so the failure branch
                    // still reports to the callback.
                    result = InsideOperationService.getInstance().startAction(context, model);
                } catch (Exception e) {
                    Logger.error("支付宝签约异常\t" + e.toString());
                    result = null;
                }
                // A final copy is needed because result is reassigned in the catch block and so
                // cannot be captured by the inner Runnable.
                final OperationResult<CommonCode> signResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked only here, after signing has already run, so a
                        // null callback still triggers the sign action.
                        if (callBack == null) {
                            return;
                        }
                        // The null check must come before getCode, because the exception path
                        // leaves signResult null.
                        if (signResult != null && signResult.getCode() == CommonCode.SUCCESS) {
                            Logger.info("支付宝签约完成");
                            // 签约完成后返回申请签约时保存的订单号
                            callBack.onSuccess(PreferenceStore.getString2("RPSDK_SIGN_PAYCHANNEL_ORDERNUM"));
                        } else {
                            // After an exception the memo is the fixed failure text; otherwise it
                            // is the result's own code memo.
                            String memo = signResult == null ? "支付宝签约失败" : signResult.getCodeMemo();
                            Logger.error("支付宝签约失败\t" + memo);
                            callBack.onFailure(2012, memo);
                        }
                    }
                });
            }
        }).start();
    }
}
