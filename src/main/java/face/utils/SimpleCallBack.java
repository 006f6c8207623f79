/*
 * A one-method callback that delivers a single value of type T to the caller.
 */
package face.utils;

/**
 * Hands one value back to the caller.
 */
public interface SimpleCallBack<T> {
    void onResult(T result);
}
