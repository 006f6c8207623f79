/*
 * Builds Retrofit service proxies for the Udesk open API at AppNetConfig.BASE_UD_URL. A caller
 * gets the shared instance through getInstance and then asks configRetrofit for a service
 * interface. Each such call builds a new OkHttp client and a new Retrofit object, so the proxies
 * share no client object. Requests go through RxJava2 call adapters and Gson.
 */
package com.talrolor.library.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Udesk开放接口（BASE_UD_URL）的Retrofit，签名参数由调用方放在请求参数里
 */
public class UDNetworks {
    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private static UDNetworks mNetworks;

    /**
     * Created on the first call and reused afterwards; nothing resets it.
     */
    public static UDNetworks getInstance() {
        if (mNetworks == null) {
            mNetworks = new UDNetworks();
        }
        return mNetworks;
    }

    /**
     * Nothing is cached: calling this twice for the same interface gives two proxies backed by two
     * separate OkHttpClient instances.
     */
    public <T> T configRetrofit(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // createAsync makes the RxJava adapter run each call through OkHttp's own asynchronous
        // enqueue, so the request does not block the subscribing thread. Gson maps JSON bodies to
        // and from the interface's declared types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppNetConfig.BASE_UD_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
