/* Stand-in for the lock SDK's shaded copy of Retrofit 2 (Retrofit and its Builder): builds a real retrofit2.Retrofit whose calls come back as this package's Call. */
package com.brarolia.library.retrofit2;

import com.brarolia.library.okhttp3.OkHttpClient;
import com.brarolia.library.retrofit2.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import android.os.Handler;
import android.os.Looper;

import retrofit2.CallAdapter;

public final class Retrofit {
    private final retrofit2.Retrofit delegate;

    private Retrofit(retrofit2.Retrofit delegate) {
        this.delegate = delegate;
    }

    public <T> T create(Class<T> service) {
        return delegate.create(service);
    }

    public static final class Builder {
        private final retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .addCallAdapterFactory(new CallFactory());

        public Builder baseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder client(OkHttpClient client) {
            builder.client(client.unwrap());
            return this;
        }

        public Builder addConverterFactory(GsonConverterFactory factory) {
            builder.addConverterFactory(factory.unwrap());
            return this;
        }

        public Retrofit build() {
            return new Retrofit(builder.build());
        }
    }

    /** Adapts the real retrofit2.Call to this package's Call; answers arrive on the main thread, as Retrofit's on Android. */
    private static final class CallFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            // A raw Call return type fails at this cast with a ClassCastException, whereas
            // Retrofit's own call adapter throws an IllegalArgumentException asking for a
            // parameterized Call<Foo>.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(final retrofit2.Call<Object> call) {
                    return new Call<Object>() {
                        @Override
                        public void enqueue(final Callback<Object> callback) {
                            final Call<Object> self = this;
                            final Handler main = new Handler(Looper.getMainLooper());
                            call.enqueue(new retrofit2.Callback<Object>() {
                                @Override
                                public void onResponse(retrofit2.Call<Object> c, retrofit2.Response<Object> response) {
                                    main.post(() -> callback.onResponse(self, new Response<>(response)));
                                }

                                @Override
                                public void onFailure(retrofit2.Call<Object> c, Throwable t) {
                                    main.post(() -> callback.onFailure(self, t));
                                }
                            });
                        }
                    };
                }
            };
        }
    }
}
