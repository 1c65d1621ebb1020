/*
 * Reports one request's result: error code and message, or response object.
 */
package com.belnovik.subwaycode.sdk.common.request;

/**
 * @Description: 网络请求回调
 */
public interface RPOnHttpCallBack {

    void onFailed(String errorCode, String errorMessage);

    void onSuccessful(Object responseObject);
}
