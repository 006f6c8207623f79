/*
 * Delivers an asynchronous result through callback, or a failure through onError.
 */
package com.brarolia.library.http.content;

public interface ApiCallback<T> {
	void callback(T obj);

	void onError(Throwable e);
}
