/*
 * Retrofit converter factory for the ticket API that handles the two directions separately.
 * Responses go through ResponseBodyConverter with a Gson adapter looked up for the declared type.
 * Request bodies are handed to Retrofit's stock Gson factory. Both directions use the same Gson
 * instance, so any type adapters registered on it apply to reading and writing alike.
 */
package com.talrolor.library.ticket.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 票务接口的Gson转换：响应交给ResponseBodyConverter（检查success），请求体用Gson写成json
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory create() {
        // A plain Gson has no custom adapters such as IntTypeAdapter; pass a configured Gson to
        // the other create method to use them.
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up again for each response type Retrofit asks a converter for.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return retrofit2.converter.gson.GsonConverterFactory.create(gson)
                .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
