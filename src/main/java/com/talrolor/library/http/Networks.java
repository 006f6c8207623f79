/*
 * Builds Retrofit services for the main API: each configRetrofit call creates a new Retrofit and
 * OkHttpClient pointing at the current BASE_URL. A header interceptor reads the token, version,
 * channel and area fields from AppNetConfig on every request, and responses are decoded by
 * MyGsonConverterFactory.
 */
package com.talrolor.library.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 主接口（BASE_URL）的Retrofit：返回 Result 的接口都从这里创建
 */
public class Networks {
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * Created on first use without a lock.
     */
    private static Networks mNetworks;

    public static Networks getInstance() {
        if (mNetworks == null) {
            mNetworks = new Networks();
        }
        return mNetworks;
    }

    //配置retrofit client
    public <T> T configRetrofit(Class<T> service) {
        // BASE_URL is read when this is called, so a service created before the backend address
        // changes keeps the old address. Every call also builds its own OkHttpClient.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppNetConfig.BASE_URL)
                .client(configClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(MyGsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * 配置okhttp：每个请求带上 token、版本、渠道和行政区域
     */
    private OkHttpClient configClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when is_debug is on.
        logging.setLevel(AppNetConfig.is_debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        Interceptor headers = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A missing token is replaced with DEFAULT_TOKEN in the global field itself, so
                // later requests also use that default.
                if (AppNetConfig.TOKEN == null) {
                    AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
                }
                // Values are read on every request, so a new TOKEN applies to the next request
                // without rebuilding the service. header replaces any header of the same name, and
                // OkHttp rejects a null header value, so apiVersion, api_channel and AREA_ID must
                // not be null.
                Request request = chain.request().newBuilder()
                        .header("token", AppNetConfig.TOKEN)
                        .header("apiVersion", AppNetConfig.apiVersion)
                        .header("apiChannel", AppNetConfig.api_channel)
                        .header("areaID", AppNetConfig.AREA_ID)
                        .build();
                return chain.proceed(request);
            }
        };
        // The header interceptor is added before the logging one, so logged requests already
        // include these headers. Connect, read and write each have their own 30-second timeout.
        return new OkHttpClient.Builder()
                .addInterceptor(headers)
                .addInterceptor(logging)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }
}
