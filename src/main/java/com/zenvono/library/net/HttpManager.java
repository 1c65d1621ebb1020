/*
 * Process-wide singleton whose request method sends a POST through one shared RequestHelper; the
 * result goes to the caller's handler.
 */
package com.zenvono.library.net;

import android.content.Context;
import android.os.Handler;

import com.zenvono.library.http.RequestHelper;

import java.util.Map;

/**
 * SDK的网络请求入口
 */
public final class HttpManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HttpManager INSTANCE = new HttpManager();

    private final RequestHelper requestHelper = new RequestHelper();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * 向网关发起 operationType 请求，结果交给 handler
     */
    public void request(Context context, String operationType, Map<String, String> params, Handler handler) {
        requestHelper.post(context, operationType, params, handler);
    }
}
