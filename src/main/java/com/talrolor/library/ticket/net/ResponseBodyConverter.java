/*
 * Converts a Retrofit response body into T by first reading the whole body as a string and
 * checking its "success" flag. A successful body is parsed with the Gson adapter. A failed body is
 * read as a TicketResult and turned into an ApiException, except for error code 201 with non-null
 * data, which is parsed into T like a success. Because the body stream is used up by the first
 * read, every later parse builds a reader over the bytes of that string.
 */
package com.talrolor.library.ticket.net;

import com.talrolor.library.http.ApiException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        mGson = gson;
        this.adapter = adapter;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body stream, so every later parse below has to work from this
        // copy.
        String message = value.string();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getBoolean throws JSONException when "success" is missing or not a boolean; the
            // outer catch turns that into an ApiException with code 4.
            if (!jsonObject.getBoolean("success")) {
                TicketResult baseResult = mGson.fromJson(message, TicketResult.class);
                value.close();
                if (baseResult.getData() != null) {
                    // Code 201 counts as a usable result and the full message is parsed into T;
                    // any other code throws, carrying the records as the exception's data.
                    if (baseResult.getError().code != 201) {
                        throw new ApiException(baseResult.getError().code, baseResult.getError().getMessage(), baseResult.getData().getRecords());
                    } else {
                        Reader reader = null;
                        try {
                            MediaType contentType = value.contentType();
                            // Uses the charset declared in the response Content-Type, or UTF-8
                            // when there is none.
                            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
                            reader = new InputStreamReader(new ByteArrayInputStream(message.getBytes()), charset);
                            JsonReader jsonReader = mGson.newJsonReader(reader);
                            return adapter.read(jsonReader);
                        } finally {
                            value.close();
                        }
                    }

                } else {
                    // Without a data block, the exception carries only the error code and message.
                    throw new ApiException(baseResult.getError().code, baseResult.getError().getMessage());
                }
            } else {
                Reader reader = null;
                try {
                    MediaType contentType = value.contentType();
                    Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
                    reader = new InputStreamReader(new ByteArrayInputStream(message.getBytes()), charset);
                    JsonReader jsonReader = mGson.newJsonReader(reader);
                    return adapter.read(jsonReader);
                } finally {
                    value.close();
                }
            }
        } catch (JSONException e) {
            throw new ApiException(4, e.toString());
        }
    }
}
