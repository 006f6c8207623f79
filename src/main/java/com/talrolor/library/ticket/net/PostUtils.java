/*
 * Serialises a map with a fresh Gson and wraps the result as a UTF-8 JSON request body.
 */
package com.talrolor.library.ticket.net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把参数Map转成json请求体
 */
public class PostUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody convertMapToBody(Map map) {
        // An empty map gives "{}", and a null map gives the text "null".
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
