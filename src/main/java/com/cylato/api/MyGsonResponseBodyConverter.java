/*
 * Turns a Retrofit response body into T in two passes over the same text. First it parses the text
 * as a plain Result and compares its status with AppNetConfig.OK, throwing ApiException with the
 * server's status and message when they differ. Otherwise it re-reads the text through the given
 * type adapter. The body is closed on both paths.
 */
package com.cylato.api;

import com.cylato.entity.Result;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义Response的返回值的转换器
 */
public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson mGson;
    private final TypeAdapter<T> adapter;

    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody response) throws IOException {
        // A response body stream can be consumed only once, so it is buffered as a string for both
        // parses.
        String resultStr = response.string();

        // 解析resultStr，获取对应的status值，判断是否正确
        // 先统一使用一个自定义的Result类来解析返回值
        Result httpResult = mGson.fromJson(resultStr, Result.class); // Result是自定义的类
        // Any status other than OK stops conversion before T is built, so the caller receives the
        // server's status and message as an exception instead of an object.
        if (httpResult.getStatus() != AppNetConfig.OK) {
            response.close(); // 关闭Response
            throw new ApiException(httpResult.getStatus(), httpResult.getMsg());
        }
        MediaType contentType = response.contentType(); // 获取Response的contentType
        // 获取指定编码
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        // 创建一个以resultStr为内容的ByteArrayInputStream
        ByteArrayInputStream bais = new ByteArrayInputStream(resultStr.getBytes());
        // 以bais为数据来源创建一个新的InputStreamReader
        InputStreamReader isr = new InputStreamReader(bais, charset);
        // 从mGson中获取一个新的JsonReader，他使用isr做数据来源
        JsonReader jsonReader = mGson.newJsonReader(isr);
        // The finally block closes the body even when adapter.read throws on JSON that does not
        // match T.
        try{
            // 使用adapter调用其的read方法，构建类对象T
            return adapter.read(jsonReader);
        } finally {
            // 关闭Response
            response.close();
        }
    }
}
