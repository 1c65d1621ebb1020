/*
 * OkHttp interceptor that routes POST requests through preparePost and all others through
 * prepareGet. Both return the request unchanged, so every request proceeds as it was.
 */
package lorlelin;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 空拦截器，请求原样放行
 */
public class PassThroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The comparison is case-sensitive, so PUT, DELETE and any other method take the GET path.
        if (TextUtils.equals("POST", request.method())) {

            return chain.proceed(preparePost(request));

        } else {

            return chain.proceed(prepareGet(request));

        }
    }

    private Request prepareGet(Request request) {
        return request;
    }

    private Request preparePost(Request request) {
        return request;
    }
}
