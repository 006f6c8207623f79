/* Stand-in for the lock SDK's shaded copy of OkHttp 3 (OkHttpClient and its Builder): hands on to the real okhttp3.OkHttpClient. */
package com.brarolia.library.okhttp3;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public class OkHttpClient {

    final okhttp3.OkHttpClient delegate;

    OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    /** The real client this one hands on to. */
    public okhttp3.OkHttpClient unwrap() {
        return delegate;
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }
}
