/*
 * Sends a sign request through MetroRequest and turns the reply into a ResultInterconModel.
 */
package com.obneto.iafc.intercon;

import android.content.Context;

import com.obneto.iafc.intercon.Model.RequestResultModel;
import com.obneto.iafc.intercon.Model.ResultInterconModel;

import lib.intercon.core.impl.util.MetroRequest;

/**
 * 签约：为目标平台用户签约支付方式（乘车码授权）
 */
public class SignPay {

    /**
     * @return code "1000" 签约成功，其余为服务端返回的错误码与信息
     */
    public static ResultInterconModel setPayContact(Context context, String platform, String userId, String payChannel, String payInfoId, String payType, String scardOrderInfo, String cardType) {
        RequestResultModel result = MetroRequest.signPay(context, platform, userId, payChannel, payInfoId, payType, scardOrderInfo, cardType);
        // On a non-200 status, the status itself becomes the code, so 404 gives "404". An
        // exception before any response leaves the status at 0, which gives code "0" with the
        // network message.
        if (result.getHttpResponseCode() != 200) {
            return new ResultInterconModel(String.valueOf(result.getHttpResponseCode()), result.getMessage());
        }
        // On 200 the business code passes through as text. A body that fails to parse after a 200
        // yields "-1".
        return new ResultInterconModel(String.valueOf(result.getCode()), result.getMessage());
    }
}
