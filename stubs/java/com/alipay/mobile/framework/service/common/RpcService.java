/*
 * Stand-in for the mobile-platform framework's RPC service (RpcService), which no registry serves.
 * getRpcProxy turns an RPC interface into a proxy: each call is posted as JSON (operation name =
 * method name, requestData = the request object) to the replacement server at
 * ServerSettings.baseUrl(context) + "/rpc/<operation>", and the answer is parsed with Gson into the
 * method's return type. Calls block: callers run them off the main thread.
 */
package com.alipay.mobile.framework.service.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ServerSettings;

public class RpcService {

    /** A call that got no usable answer; the cause tells why (an IOException for the network). */
    public static class RpcException extends RuntimeException {
        public final int code;

        public RpcException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final Gson gson = new Gson();

    public RpcService(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> rpcInterface) {
        return (T) Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class<?>[]{rpcInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return call(method, args == null || args.length == 0 ? null : args[0]);
                });
    }

    private Object call(Method method, Object request) {
        JsonObject body = new JsonObject();
        body.addProperty("operationType", method.getName());
        body.add("requestData", gson.toJsonTree(request));
        String url = ServerSettings.baseUrl(context) + "/rpc/" + method.getName();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RpcException(status, "rpc " + method.getName() + " answered " + status, null);
            }
            String answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                answer = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            return gson.fromJson(answer, method.getGenericReturnType());
        } catch (IOException e) {
            throw new RpcException(-1, "rpc " + method.getName() + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
