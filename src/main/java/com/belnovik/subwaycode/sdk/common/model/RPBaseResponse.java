/*
 * Carries a response's codes, messages, timestamp, MAC and typed resData. macSuccess rebuilds the
 * MAC from the five string fields plus the session appKey, the same recipe RPQrCodeImpl uses to
 * sign requests, and compares it with the received mac.
 */
package com.belnovik.subwaycode.sdk.common.model;

import com.belnovik.subwaycode.sdk.common.request.RequestSigner;
import com.belnovik.subwaycode.sdk.common.util.Md5Util;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 接口返回基础实体类
 */
public class RPBaseResponse<T> implements Serializable {

    private String resCode;
    private String resMessage;
    private String subCode;
    private String subMessage;
    private String timestamp;
    // 返回报文签名: md5(签名拼接参数 + appKey)
    private String mac;
    /**
     * Typed by the Api method's declared response type, such as a List for the record queries.
     */
    private T resData;

    public String getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public T getResData() {
        return resData;
    }

    // 验签
    public boolean macSuccess() {
        Map<String, Object> params = new HashMap<>();
        params.put("resCode", resCode);
        params.put("resMessage", resMessage);
        params.put("subCode", subCode);
        params.put("subMessage", subMessage);
        params.put("timestamp", timestamp);
        String plain = RequestSigner.appendSignedParams(params, new StringBuilder()).toString();
        // A missing mac fails the check, and letter case is ignored when comparing the digests.
        return mac != null && mac.equalsIgnoreCase(Md5Util.md5(plain + QrCodeSession.appKey));
    }
}
