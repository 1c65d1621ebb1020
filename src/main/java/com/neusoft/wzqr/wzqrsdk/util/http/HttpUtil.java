/*
 * Builds and sends one JSON POST request to the server with OkHttp and reports the outcome through
 * a Result callback. Callers chain addUrl, addHeader, addParameter and addResult, then call post;
 * every request carries an X-Package-Validate header computed from the Context. The reply is
 * handled asynchronously: transport failures, non-200 HTTP statuses, parse errors and the server's
 * own Code field are each mapped to Result.error codes, and success passes the Data field to
 * Result.ok.
 */
package com.neusoft.wzqr.wzqrsdk.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.neusoft.wzqr.wzqrsdk.QRCode;
import com.neusoft.wzqr.wzqrsdk.data.EnumErrorMessage;
import com.neusoft.wzqr.wzqrsdk.util.Algorithm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** @desc HttpUtil http网络请求的封装
 * */
public class HttpUtil {

    /**
     * Collects the parameters that post serializes as the request body.
     */
    private  JSONObject jsonObject = new JSONObject();
    private Request.Builder builder = new Request.Builder();
    private String url;
    private Result result;
    private QRCode qrCode;
    private Context context;

    public HttpUtil(QRCode qrCode, Context context) {
        this.qrCode = qrCode;
        this.context = context;
        builder.addHeader("X-Package-Validate", Algorithm.digest(context));
    }

    public HttpUtil addUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * A header is skipped silently when either the key or the value is null or empty.
     */
    public HttpUtil addHeader(String key , String value){
        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
            builder.addHeader(key,value);
        }
        return this;
    }

    /**
     * Must be set before addParameter or post, since both may call result.error.
     */
    public HttpUtil addResult(Result result) {
        this.result = result;
        return this;
    }

    public HttpUtil addParameter(String key, Object object) {
        try {
            jsonObject.put(key, object);
        } catch (JSONException e) {
            result.error(-2, e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    public void post() {
        builder.url(url);
        Request request = builder.post(FormBody.create(MediaType.parse("application/json"), jsonObject.toString())).build();
        // enqueue runs the request on the shared QRCode client, and both callbacks run on OkHttp's
        // worker thread, not the caller's.
        QRCode.okHttpClient.newCall(request).enqueue(callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            result.error(-1, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            analysis(response);
        }
    };

    private void analysis(Response response) {
        if (response.code() == 200) {
            try {
                String bodyCode = response.body().string();
                JSONObject data = new JSONObject(bodyCode);
                if (data.has("Code")) {
                    int code = data.getInt("Code");
                    // The server signals success with Code 200 inside a 200 HTTP response; code
                    // 4206 also clears the cached QR code and auth info before reporting an
                    // expired login.
                    if (code == 200) {
                        result.ok(data.get("Data"));
                    } else if (code == 4206) {
                        qrCode.clearQRCodeCache();
                        qrCode.clearAuthInfo();
                        result.error(4206, "用户登录过期，请重新登录");
                    } else {
                        String message = data.getString("Message");
                        // A locally known message for the code takes priority over the server's
                        // Message text.
                        String msg = EnumErrorMessage.getEnumByCode(code);
                        if (!TextUtils.isEmpty(msg)) {
                            message = msg;
                        }
                        result.error(code, message);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                result.error(-3, t.getMessage());
            }
        } else {
            // The body is closed here because it is never read on this path.
            response.close();
            result.error(response.code(), response.message());
        }
    }

    public interface Result {

        void error(int code, String msg);

        void ok(Object object);
    }

}
