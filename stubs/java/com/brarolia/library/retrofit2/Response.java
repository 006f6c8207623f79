/* Stand-in for the lock SDK's shaded copy of Retrofit 2's Response: wraps a real retrofit2.Response. */
package com.brarolia.library.retrofit2;

public final class Response<T> {
    private final retrofit2.Response<T> delegate;

    Response(retrofit2.Response<T> delegate) {
        this.delegate = delegate;
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public int code() {
        return delegate.code();
    }

    public T body() {
        return delegate.body();
    }
}
