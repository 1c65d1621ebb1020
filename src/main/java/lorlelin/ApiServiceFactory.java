/*
 * Builds a service object for an annotated interface by assembling an array of OkHttp interceptors
 * and handing it, with the class, to RetrofitProvider.create. The caller's interceptors come
 * first, then a pass-through interceptor, then a timeout interceptor when the interface's
 * annotations call for one. The method is synchronized, so concurrent callers build their services
 * one at a time.
 */
package lorlelin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit ApiService工厂
 */
public class ApiServiceFactory {
    public static final String TAG = "o";

    public synchronized static <T> T create(Class<T> apiServiceClass, Interceptor... customInterceptor) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        PassThroughInterceptor passThroughInterceptor = new PassThroughInterceptor();

        // Arrays.asList is fixed-size, so it is copied into an ArrayList to allow appending; with
        // no varargs given, the list starts empty.
        List<Interceptor> interceptorList = new ArrayList<>(Arrays.asList(customInterceptor));
        interceptorList.add(passThroughInterceptor);

        if (apiServiceClass.getAnnotations() != null && apiServiceClass.getAnnotations().length > 0) {
            TimeoutConfig timeoutConfig = apiServiceClass.getAnnotation(TimeoutConfig.class);
            SplitTimeoutConfig splitTimeoutConfig = apiServiceClass.getAnnotation(SplitTimeoutConfig.class);
            TimeoutInterceptor timeoutInterceptor = null;
            // TimeoutConfig takes precedence when both annotations are present, and its single
            // value is applied to connect, read and write alike without a positivity check.
            if (timeoutConfig != null) {
                int timeoutSeconds = timeoutConfig.timeout();
                timeoutInterceptor = new TimeoutInterceptor(timeoutSeconds);
            } else if (splitTimeoutConfig != null) {
                int connectTimeout = splitTimeoutConfig.connectTimeout();
                int readTimeout = splitTimeoutConfig.readTimeout();
                int writeTimeout = splitTimeoutConfig.writeTimeout();
                // Split values are used only when all three are positive; for example connect 10,
                // read 0, write 20 adds no timeout interceptor at all.
                if (connectTimeout > 0 && readTimeout > 0 && writeTimeout > 0) {
                    timeoutInterceptor = new TimeoutInterceptor(connectTimeout, readTimeout, writeTimeout);
                }
            }
            if (timeoutInterceptor != null) {
                interceptorList.add(timeoutInterceptor);
            }
        }

        // The list is copied into a presized array because RetrofitProvider.create takes the
        // interceptors as an array.
        Interceptor[] interceptors = new Interceptor[interceptorList.size()];
        interceptorList.toArray(interceptors);

        return RetrofitProvider.create(apiServiceClass, interceptors);
    }
}
