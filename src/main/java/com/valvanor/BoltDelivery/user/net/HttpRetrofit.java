/*
 * Holds the app's one Retrofit: Gson converter, RxJava call adapter, and an OkHttpClient with the
 * NetworkConstants timeouts (seconds). The base address is NetworkConstants.BASE_URL, or the
 * system property boltdelivery.base_url when it is set at the time the Retrofit is first built.
 * getOkHttpClient hands the same client to code that builds its own plain Retrofit.
 */
package com.valvanor.BoltDelivery.user.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(NetworkConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(NetworkConstants.READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(NetworkConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(System.getProperty("boltdelivery.base_url", NetworkConstants.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
