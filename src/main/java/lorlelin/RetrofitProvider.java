/*
 * Builds a Retrofit service on a new OkHttp client with the given interceptors in their given
 * order. It adds Gson conversion and RxJava2 call adapters and takes the base URL from the init
 * info.
 */
package lorlelin;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 以初始化时设置的服务地址创建Retrofit服务
 */
public class RetrofitProvider {

    public static <T> T create(Class<T> service, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        String url = DeviceManager.getInstance().getInitBean().getUrl();
        // Retrofit requires a base URL ending in "/", so one is appended when missing; ".../api"
        // becomes ".../api/", and relative paths such as QR_CODE_PATH then resolve under it.
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
