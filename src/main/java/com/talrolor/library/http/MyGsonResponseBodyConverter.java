/*
 * Retrofit body converter that reads the whole response as text and checks its status field. On
 * success it hands the same text to the Gson adapter; on failure it parses a generic Result and
 * throws it as an ApiException.
 */
package com.talrolor.library.http;

import com.talrolor.library.base.mvpframe.base.Result;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {


    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Status 200 or 201 (AppNetConfig.OK or OK_1) counts as success, and every other value
            // takes the error branch.
            int returnCode = json.getInt("status");
            if (returnCode == AppNetConfig.OK || returnCode == AppNetConfig.OK_1) {
                MediaType mediaType = value.contentType();
                Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;

                // string() has already consumed the body, so the saved text is wrapped in a fresh
                // stream for Gson's reader and decoded with the response charset, or UTF-8 when
                // there is none.
                ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
                InputStreamReader reader = new InputStreamReader(bais, charset);
                JsonReader jsonReader = mGson.newJsonReader(reader);

                //---------以下是官方源码---------

                try {
                    return adapter.read(jsonReader);
                } finally {
                    // Closing the body in finally releases it whether or not the adapter read
                    // succeeds.
                    value.close();
                }
            } else {
                // Failures are parsed as a plain Result so that its status, message and any data
                // reach the ApiException; for example, status 411 with a message becomes
                // ApiException(411, msg).
                Result result = mGson.fromJson(response, Result.class);
                value.close();
                if(result.getData()!=null){
                    throw new ApiException(result.getStatus(), result.getMsg(),result.getData());
                }else {
                    throw new ApiException(result.getStatus(), result.getMsg());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        // Reached when reading the status field throws a JSONException, after its trace is
        // printed.
        return null;
    }
}
