/*
 * Retrofit converter factory: responses are converted by MyGsonResponseBodyConverter, built from
 * one Gson instance and the adapter for the declared type, while request bodies go through Gson's
 * stock converter. Both directions share that one Gson, so they use the same settings.
 */
package com.talrolor.library.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 响应交给 MyGsonResponseBodyConverter（按 status 判断成功），请求体用 Gson 写成 json
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static MyGsonConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    public static MyGsonConverterFactory create(Gson gson) {
        return new MyGsonConverterFactory(gson);
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter covers the full declared type, such as Result<List<X>>, so generic arguments
        // are kept.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new stock GsonConverterFactory is built on each call, with this factory's Gson, so
        // request JSON is written exactly as Gson writes it.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
