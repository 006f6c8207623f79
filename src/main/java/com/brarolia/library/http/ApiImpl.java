/*
 * Builds a Retrofit client over OkHttp once, in the constructor, and uses it to post key-sync and
 * unlock-record requests asynchronously. syncUserKeys fills a request body and hands the caller's
 * ApiCallback either the parsed response body or an error. uploadUnlockRecord sends its body the
 * same way but drops whatever comes back.
 */
package com.brarolia.library.http;

import com.brarolia.library.constant.Config;
import com.brarolia.library.http.config.ConfigConstant;
import com.brarolia.library.http.config.UrlHosts;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.GetKeysRequestBody;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.model.UploadUnlockRecordBody;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.okhttp3.OkHttpClient;
import com.brarolia.library.retrofit2.Call;
import com.brarolia.library.retrofit2.Callback;
import com.brarolia.library.retrofit2.Response;
import com.brarolia.library.retrofit2.Retrofit;
import com.brarolia.library.retrofit2.gson.GsonConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiImpl implements Api {

	/**
	 * Created in the constructor and shared by both request methods, so every call goes through
	 * the same client, timeout and base URL.
	 */
	private NetApi mNetApi;

	public ApiImpl() {
		HttpLogging httpLogging = new HttpLogging();
		// Config.isDebug is read only here, so changing it after an instance exists does not
		// change that instance's HTTP logging.
		httpLogging.setLevel(Config.isDebug ? HttpLogging.Level.BODY : HttpLogging.Level.NONE);
		OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
		// Only the connect timeout is set, to ConfigConstant.DEFAULT_TIMEOUT seconds (5).
		okHttpClient.connectTimeout(ConfigConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS).
				addInterceptor(httpLogging);//底层内容拦截打印
		// Retrofit needs a base URL ending in '/', which getHttpMainAddress guarantees by
		// appending one when it is missing.
		Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlHosts.getHttpMainAddress())
				.client(okHttpClient.build())
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		mNetApi = retrofit.create(NetApi.class);
	}

	@Override
	public void syncUserKeys(String appKey, String accId, String token, final ApiCallback<Resp<List<LocalKey>>> callback) {
		GetKeysRequestBody body = new GetKeysRequestBody();
		body.setAppKey(appKey);
		body.setAccId(accId);
		body.setToken(token);
		// enqueue returns at once, and the result arrives later in onResponse or onFailure, so
		// syncUserKeys itself never reports anything.
		mNetApi.getKeyList(body).enqueue(new Callback<Resp<List<LocalKey>>>() {
			@Override
			public void onResponse(Call<Resp<List<LocalKey>>> call, Response<Resp<List<LocalKey>>> response) {
				// A non-2xx response is reported through onError with its status code,
				// and a 2xx with an empty body passes null.
				if (callback == null) {
					// With a null callback the response is simply discarded.
					return;
				}
				if (response.isSuccessful()) {
					callback.callback(response.body());
				} else {
					callback.onError(new Exception("HTTP " + response.code()));
				}
			}

			@Override
			public void onFailure(Call<Resp<List<LocalKey>>> call, Throwable t) {
				if (callback != null) {
					// Network errors and body-conversion errors arrive here as a Throwable and are
					// passed through unchanged.
					callback.onError(t);
				}
			}
		});
	}



	@Override
	public void uploadUnlockRecord(String appKey, String accId, String token, String keyId, long time) {
		UploadUnlockRecordBody body = new UploadUnlockRecordBody();
		body.setAppKey(appKey);
		body.setAccId(accId);
		body.setToken(token);
		body.setKeyId(keyId);
		body.setTime(time);
		// Both handlers are empty, so this is fire-and-forget: the caller never learns of success,
		// an HTTP error status or a failure.
		mNetApi.uploadUnlockRecord(body).enqueue(new Callback<Resp>() {
			@Override
			public void onResponse(Call<Resp> call, Response<Resp> response) {
			}

			@Override
			public void onFailure(Call<Resp> call, Throwable t) {
			}
		});

	}

}
