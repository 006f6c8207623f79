/*
 * Plugs into Gson as a factory that hands String values to StringNullAdapter; for any other type
 * create returns null, so Gson falls through to its remaining factories.
 */
package com.talrolor.library.ticket.net.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 自定义Adapter类
 * 当返回String ==null  的时候，解析成 ""
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Exact class comparison, so only String itself matches.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
