/*
 * Builds one Retrofit-backed IdentityApi per instance, on its own OkHttp client, and exposes the
 * identity calls the QR-code screen's presenter needs as Flowables. The constructor creates the
 * Gson first and then the Retrofit service. configClient and initSSL run once during that, so
 * every request from this model shares the same headers, timeouts and TLS setup. Each public
 * method forwards to the matching IdentityApi call and applies RxSchedulerHelper's transformer,
 * leaving subscription and result handling to the caller.
 */
package com.talrolor.identity.ui.qrcode;

import com.talrolor.identity.api.IdentityApi;
import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.IdentityCodeBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.ticket.net.GsonConverterFactory;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.adapter.IntTypeAdapter;
import com.talrolor.library.ticket.net.adapter.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class IdentityMainModel implements IdentityMainContract.Model {

    /**
     * Built in the constructor and shared by all four request methods; no method rebuilds it.
     */
    IdentityApi api;
    /**
     * Passed to the converter factory, so response bodies are parsed with the adapters registered
     * below.
     */
    Gson gson;

    public IdentityMainModel() {
        if (gson == null) {
            // IntTypeAdapter is registered for both the primitive and the boxed type so int and
            // Integer fields are read the same way.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.TYPE, new IntTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                    .registerTypeAdapterFactory(
                            new NullStringToEmptyAdapterFactory<>())
                    .create();
        }
        if (api == null) {
            // createAsync makes Retrofit run each call through OkHttp's asynchronous enqueue
            // rather than a blocking execute; configClient is called here, so the client is built
            // once per model.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppNetConfig.TICKET_URL)
                    .client(configClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            api = retrofit.create(IdentityApi.class);
        }

    }

    @Override
    public Flowable<TicketResult<List<IdentityBean>>> getIdentity() {
        // Nothing is sent until the returned Flowable is subscribed; the presenter adds lifecycle
        // binding and result handling.
        return api.queryMyIdentity()
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<IdentityCodeBean>> queryMyIdentityCode(String qrCode) {
        return api.queryMyIdentityCode(qrCode)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> queryMyIdentityStatus(String qrCode) {
        return api.queryMyIdentityStatus(qrCode)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> activationCode() {
        return api.sendIdentityCode()
                .compose(RxSchedulerHelper.getScheduler());
    }

    /**
     * Assembles the client: TLS from initSSL, then three application interceptors that run in the
     * order added (logging, header injection, URL rebuild), followed by the proxy rule and
     * 10-second connect, read and write timeouts.
     */
    private OkHttpClient configClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The shared static token is defaulted in place before use, because OkHttp's
                // header() rejects a null value; the default then stays set for later requests
                // too.
                if (AppNetConfig.TOKEN == null) {
                    AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
                }
                // header() replaces any existing value of the same name, so these four always
                // carry the AppNetConfig values current at request time.
                Request request = chain.request().newBuilder()
                        .header("token", AppNetConfig.TOKEN)
                        .header("apiVersion", AppNetConfig.apiVersion)
                        .header("apiChannel", AppNetConfig.api_channel)
                        .header("areaID", AppNetConfig.AREA_ID)
                        .build();
                return chain.proceed(request);
            }
        };
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        initSSL(builder);

        // Added before the header interceptor, so the logging stage sees the request before token,
        // apiVersion, apiChannel and areaID are set.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(interceptor);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl httpUrl = original.url()
                        .newBuilder()
                        .build();
                Request request = original.newBuilder()
                        .method(original.method(), original.body())
                        .url(httpUrl)
                        .build();
                return chain.proceed(request);
            }
        });
        // Outside debug builds the client connects directly and ignores any system proxy setting.
        if (!AppNetConfig.is_debug)
            builder.proxy(Proxy.NO_PROXY);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        return builder.build();
    }


    /**
     * On any failure the exception is printed and the builder keeps OkHttp's default socket
     * factory, so building the client does not fail here.
     */
    private void initSSL(OkHttpClient.Builder builder) {
        try {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager the factory returns is passed along with the socket factory,
            // because OkHttp needs both and they must match.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
