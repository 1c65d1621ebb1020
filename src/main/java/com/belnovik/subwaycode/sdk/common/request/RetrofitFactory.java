/*
 * Builds Retrofit instances that share one OkHttp configuration with 10-second connect, write and
 * read timeouts. Gson converts JSON bodies, and the RxJava2 adapter lets service methods return
 * Observables that an Observer such as CallbackObserver can subscribe to.
 */
package com.belnovik.subwaycode.sdk.common.request;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * The builder is shared and static; each createRetrofit call builds a new client from the same
     * settings.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .addNetworkInterceptor(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request mRequest = chain.request();

                    // Passes the request on unchanged.
                    return chain.proceed(mRequest);
                }
            })
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS);

    /**
     * Retrofit rejects a baseUrl whose path does not end in "/" and throws
     * IllegalArgumentException.
     */
    public static Retrofit createRetrofit(String baseUrl) {

        return new Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}
