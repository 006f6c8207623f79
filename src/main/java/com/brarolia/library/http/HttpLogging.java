/*
 * Wraps OkHttp's HttpLoggingInterceptor behind a two-value enum of its own. setLevel translates
 * that choice, and intercept hands every request straight to the wrapped logger.
 */
package com.brarolia.library.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the key server's requests and answers at the chosen level.
 */
public class HttpLogging implements Interceptor {

    public enum Level {NONE, BODY}

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();

    public void setLevel(Level level) {
        // Any level other than BODY, null included, switches logging to NONE.
        logger.setLevel(level == Level.BODY ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
