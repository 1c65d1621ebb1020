/*
 * Starts one POST or GET task per call. Each task receives this helper, the context, the operation
 * name and the handler that gets the result.
 */
package com.zenvono.library.http;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 发起网关请求，结果(JSONObject，失败时为 null)以 Message.obj 交给 handler
 */
public class RequestHelper {

    /**
     * POST 请求，参数以 JSON 发送
     */
    public void post(Context context, String operationType, Map params, Handler handler) {
        // params is a raw Map, so keys and values of any type reach the task unchecked.
        new HttpPostTask(this, context, operationType, params, handler).execute();
    }

    /**
     * GET 请求
     */
    public void get(Context context, String operationType, Handler handler) {
        new HttpGetTask(this, context, operationType, handler).execute();
    }
}
