/*
 * Builds a shared Retrofit service for CommonApi on top of an OkHttpClient that logs full request
 * and response bodies, adds the logged-in user's token header and uses 15-second timeouts. The
 * client trusts the certificate bundled as the talrolor.pem asset, and keeps the platform defaults
 * if loading it fails. getInstance hands out one lazily created Networks object, and getmCommonApi
 * builds the service once through configRetrofit, which calls configClient and then
 * setCertificates. The interceptor reads the stored user from SpUtils on every request, so the
 * token follows whatever the bridge module's navigation methods last stored.
 */
package com.cylato.api;

import com.cylato.MainApplication;
import com.cylato.db.entity.User;
import com.talrolor.library.utils.LogUtils;
import com.cylato.tools.SpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Networks {
    public Networks() {
        super();
    }

    private static Networks mNetworks;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Networks getInstance() {
        if (mNetworks == null) {
            mNetworks = new Networks();
        }


        return mNetworks;
    }


    /**
     * Static, so it is shared by all Networks objects; built on the first getmCommonApi call and
     * reused while it stays non-null.
     */
    private static CommonApi mCommonApi;

    public CommonApi getmCommonApi() {
        if (mCommonApi == null) {
            mCommonApi = configRetrofit(CommonApi.class);
        }
        return mCommonApi;
    }

    /**
     * Overwritten by each configRetrofit call; the shown code only uses the service proxy that
     * call returns.
     */
    private static Retrofit retrofit;

    //配置retrofit client
    private <T> T configRetrofit(Class<T> service) {
        // Each call builds a fresh OkHttpClient through configClient, converts bodies with
        // MyGsonConverterFactory and lets service methods return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppNetConfig.BASE_URL)
                .client(configClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MyGsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * 配置okhttp
     */
    private OkHttpClient configClient() {
        // 配置日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            LogUtils.w("http", "retrofitBack------------>" + message);
        });
        // BODY level passes the headers and full bodies of each exchange to LogUtils.w under the
        // tag http.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 配置请求头拦截器，已登录时附加token
        Interceptor addRequestHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();


                // Read on every request, so logging in or out takes effect without rebuilding the
                // client.
                User object = (User) SpUtils.getObjectFromShare(MainApplication.getContext(), SpUtils.USER);
                if (object != null) {
                    // header replaces any existing token value; a stored user with a null token
                    // sends an empty token header rather than none.
                    Request authorised = originalRequest.newBuilder()
                            .header("token", object.getAuthentication_token() == null ? "" : object.getAuthentication_token())
                            .build();
                    return chain.proceed(authorised);
                } else {
                    // With no stored user, the request goes on unchanged apart from being rebuilt.
                    Request authorised = originalRequest.newBuilder()
                            .build();
                    return chain.proceed(authorised);
                }
            }
        };
        // 配置okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // If opening the asset throws, neither the custom trust nor the hostname verifier is set.
        // Failures inside setCertificates are caught there, so the verifier is still installed.
        try {
            InputStream open = MainApplication.getContext().getAssets().open("talrolor.pem");
            setCertificates(builder, open);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Application interceptors run in the order they are added, so the logger sees the request
        // before the token header is attached, and its log lacks that header.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(addRequestHeaderInterceptor);
        // 设置超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }
    /**
     * 设置https证书
     */

    private static void setCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = null;
            certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so only the certificates added below
            // end up trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions as strings; for example, two streams become
                // entries 0 and 1.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed here after parsing, so callers must not reuse it.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //创建TrustManager
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with the custom store makes the trust manager accept only chains that
            // end in those certificates.
            trustManagerFactory.init(keyStore);
            //证书和trustManage挂钩
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the X509TrustManager, so anything other
            // than exactly one is rejected. The throw lands in the catch below and leaves the
            // builder untouched.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is presented.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置超时时间
     */
    private static final int DEFAULT_TIMEOUT = 15;
}
