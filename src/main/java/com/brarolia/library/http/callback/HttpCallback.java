/*
 * Generic callback pair through which a server request reports either its typed result or its
 * failure.
 */
package com.brarolia.library.http.callback;

/**
 * onSuccess gets the parsed body of a 2xx answer; onFailure a transport failure or any other answer.
 */
public interface HttpCallback<T> {
    void onSuccess(T response);

    void onFailure(Throwable e);
}
