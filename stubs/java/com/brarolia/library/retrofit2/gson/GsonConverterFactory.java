/* Stand-in for the lock SDK's shaded copy of Retrofit's converter-gson: hands on to the real retrofit2.converter.gson.GsonConverterFactory. */
package com.brarolia.library.retrofit2.gson;

import retrofit2.Converter;

public final class GsonConverterFactory {
    private final Converter.Factory delegate;

    private GsonConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    }

    /** The real factory this one hands on to. */
    public Converter.Factory unwrap() {
        return delegate;
    }
}
