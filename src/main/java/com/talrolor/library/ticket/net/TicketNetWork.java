/*
 * Builds Retrofit service proxies for the ticket API from a lazily created singleton. Each
 * configRetrofit call builds a new Retrofit and a new OkHttpClient, sharing one Gson instance and
 * using an RxJava2 async call adapter. The client adds token, version, channel and area headers to
 * every request and copies the server clock from the response Date header into
 * Constant.SERVICE_TIME. Connect, read and write timeouts are all 30 seconds.
 */
package com.talrolor.library.ticket.net;

import com.talrolor.library.constant.Constant;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.http.CommonApi;
import com.talrolor.library.ticket.net.adapter.IntTypeAdapter;
import com.talrolor.library.ticket.net.adapter.NullStringToEmptyAdapterFactory;
import com.talrolor.library.utils.time.DateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class TicketNetWork {
    /**
     * Value in seconds, used for the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private static TicketNetWork mNetworks;
    private static CommonApi mCommonApi;
    /**
     * Shared by every service built from this instance; int and Integer fields both go through
     * IntTypeAdapter.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter())
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
            .create();

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TicketNetWork getInstance() {
        if (mNetworks == null) {
            mNetworks = new TicketNetWork();
        }
        return mNetworks;
    }

    /**
     * Reads AppNetConfig.apiVersion once, at build time, and captures it in the client, so a later
     * change to it needs a newly built service.
     */
    public <T> T configRetrofit(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppNetConfig.TICKET_URL)
                .client(configClient(AppNetConfig.apiVersion))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(service);
    }

    /**
     * Same as the overload above, but the apiVersion header comes from the caller.
     */
    public <T> T configRetrofit(Class<T> service, String apiVersion) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppNetConfig.TICKET_URL)
                .client(configClient(apiVersion))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(service);
    }

    private OkHttpClient configClient(String apiVersion) {
        // The logger discards every message, so BODY-level logging produces no output.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        Interceptor headerinter = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Falls back to the default token and stores it in the global field, so later
                // requests send it too until TOKEN is replaced.
                if (AppNetConfig.TOKEN == null) {
                    AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
                }
                // header() replaces any existing value with the same name instead of adding a
                // second one.
                Request request = chain.request().newBuilder()
                        .header("token", AppNetConfig.TOKEN)
                        .header("apiVersion", apiVersion)
                        .header("apiChannel", AppNetConfig.api_channel)
                        .header("areaID", AppNetConfig.AREA_ID)
                        .build();

                Response response = chain.proceed(request);
                // getDate returns null when Date is missing or unparseable; SERVICE_TIME then
                // keeps its previous value.
                if (response.headers() != null && response.headers().getDate("Date") != null) {
                    Constant.SERVICE_TIME = DateUtils.currentTime(response.headers().getDate("Date"));
                }
                return response;
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Interceptors run in the order they are added, so logging sees the request before these
        // headers are set.
        builder.addInterceptor(logging);
        builder.addInterceptor(headerinter);
        builder.addInterceptor(new CommonInterceptor());
        // Outside debug mode, system proxy settings are ignored and connections go direct.
        if (!AppNetConfig.is_debug) {
            builder.proxy(Proxy.NO_PROXY);
        }
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Rebuilds each request with its original method, body and URL; the URL builder adds nothing,
     * so the request goes out unchanged.
     */
    private class CommonInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            HttpUrl newUrl = oldRequest.url().newBuilder().build();
            Request newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(),
                            oldRequest.body())
                    .url(newUrl)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
