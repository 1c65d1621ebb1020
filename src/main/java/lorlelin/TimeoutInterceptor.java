/*
 * OkHttp interceptor that sets connect, read and write timeouts for each call before proceeding,
 * measured in seconds. Each defaults to 15, and can be set from one shared value or from three
 * separate values.
 */
package lorlelin;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {
    public int connectTimeout = 15;
    public int readTimeout = 15;
    public int writeTimeout = 15;

    public TimeoutInterceptor() {
    }

    public TimeoutInterceptor(int timeout) {
        setTimeout(timeout);
    }

    public TimeoutInterceptor(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /**
     * The fields are public and mutable, so changing them after construction affects every later
     * call through this interceptor.
     */
    public void setTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.readTimeout = timeout;
        this.writeTimeout = timeout;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Each with* call returns a new Chain, so the calls must be chained and proceed invoked on
        // the last one for all three limits to apply.
        return chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                .withReadTimeout(readTimeout, TimeUnit.SECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
                .proceed(request);
    }
}
