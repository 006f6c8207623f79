/*
 * Implements HttpApi over a Retrofit service. The constructor builds one client and NetApi proxy;
 * each method packs its arguments into a request body and hands the Call to enqueue, which turns
 * the response into onSuccess or onFailure on the caller's HttpCallback. Two calls use typed body
 * classes, and the rest use string-keyed maps that Gson writes as JSON fields. The base address,
 * timeout and logging level are read only once, at construction.
 */
package com.brarolia.library.http;

import com.brarolia.library.constant.Config;
import com.brarolia.library.http.callback.HttpCallback;
import com.brarolia.library.http.config.ConfigConstant;
import com.brarolia.library.http.config.UrlHosts;
import com.brarolia.library.http.model.BindDeviceModel;
import com.brarolia.library.http.model.CardIdModel;
import com.brarolia.library.http.model.CardReaderModeModel;
import com.brarolia.library.http.model.GetKeysRequestBody;
import com.brarolia.library.http.model.OperationKeyModel;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.model.Unique;
import com.brarolia.library.http.model.UploadUnlockRecordBody;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.okhttp3.OkHttpClient;
import com.brarolia.library.retrofit2.Call;
import com.brarolia.library.retrofit2.Callback;
import com.brarolia.library.retrofit2.Response;
import com.brarolia.library.retrofit2.Retrofit;
import com.brarolia.library.retrofit2.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HttpApi on the key server's NetApi, built like ApiImpl.
 */
public class HttpApiImpl implements HttpApi {

    /**
     * Created once in the constructor and shared by every request this instance makes.
     */
    private NetApi mNetApi;

    public HttpApiImpl() {
        HttpLogging httpLogging = new HttpLogging();
        // Full bodies are logged only if Config.isDebug was true when this object was built.
        httpLogging.setLevel(Config.isDebug ? HttpLogging.Level.BODY : HttpLogging.Level.NONE);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Only the connect timeout is set, in seconds; other timeouts keep the client's defaults.
        okHttpClient.connectTimeout(ConfigConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS).addInterceptor(httpLogging);
        // The base address is fetched once, so a later change in UrlHosts needs a new HttpApiImpl.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlHosts.getHttpMainAddress())
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mNetApi = retrofit.create(NetApi.class);
    }

    /**
     * Adapts a Call to HttpCallback; with a null callback the request is still sent and every
     * outcome is discarded.
     */
    private static <T> void enqueue(Call<T> call, final HttpCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback == null) {
                    return;
                }
                // A non-2xx status becomes an IOException naming the code, such as "HTTP 500"; the
                // error body is not read.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network or conversion failures pass the original Throwable through unchanged.
                if (callback != null) {
                    callback.onFailure(t);
                }
            }
        });
    }

    @Override
    public void syncUserKeys(String appKey, String accId, String token, HttpCallback<Resp<List<LocalKey>>> callback) {
        // The typed body class decides the JSON field names here, unlike the map-based calls
        // below.
        GetKeysRequestBody body = new GetKeysRequestBody();
        body.setAppKey(appKey);
        body.setAccId(accId);
        body.setToken(token);
        enqueue(mNetApi.getKeyList(body), callback);
    }

    @Override
    public void uploadUnlockRecord(String appKey, String accId, String token, String keyId, long time) {
        UploadUnlockRecordBody body = new UploadUnlockRecordBody();
        body.setAppKey(appKey);
        body.setAccId(accId);
        body.setToken(token);
        body.setKeyId(keyId);
        body.setTime(time);
        // With a null callback the upload is fire-and-forget: the response and any failure are
        // dropped.
        enqueue(mNetApi.uploadUnlockRecord(body), null);
    }

    @Override
    public void getOperationKey(String token, String cipherId, HttpCallback<Resp<OperationKeyModel>> callback) {
        // Map keys are sent as the JSON field names the server reads.
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("cipherId", cipherId);
        enqueue(mNetApi.getOperationKey(body), callback);
    }

    @Override
    public void getCardReaderModeKey(String token, String cipherId, String lockKey, HttpCallback<Resp<CardReaderModeModel>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("cipherId", cipherId);
        body.put("lockKey", lockKey);
        enqueue(mNetApi.getCardReaderModeKey(body), callback);
    }

    @Override
    public void getCardId(String appKey, HttpCallback<Resp<CardIdModel>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("appKey", appKey);
        enqueue(mNetApi.getCardId(body), callback);
    }

    @Override
    public void getCardUniqueIds(String token, String cipherId, String rooms, HttpCallback<Resp<List<Unique>>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("cipherId", cipherId);
        // The rooms argument goes out under the key targetRoom.
        body.put("targetRoom", rooms);
        enqueue(mNetApi.getCardUniqueIds(body), callback);
    }

    @Override
    public void bindDevice(String appKey, String cipherId, String name, String mac, int floor, String room, int gatewayId,
                           long validEnd, String aesKey, int needSetTime, String model, String protocolVersion,
                           HttpCallback<Resp<BindDeviceModel>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("appKey", appKey);
        body.put("cipherId", cipherId);
        body.put("name", name);
        body.put("mac", mac);
        // The int and long arguments are boxed into the map and written as JSON numbers.
        body.put("floor", floor);
        body.put("room", room);
        body.put("gatewayId", gatewayId);
        body.put("validEnd", validEnd);
        // The AES key goes out under the lower-case key aeskey.
        body.put("aeskey", aesKey);
        body.put("needSetTime", needSetTime);
        body.put("model", model);
        body.put("protocolVersion", protocolVersion);
        enqueue(mNetApi.bindDevice(body), callback);
    }
}
