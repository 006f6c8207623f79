/*
 * Callback pair: onResult delivers a typed value, onError a FaceException.
 */
package face;

import com.talrolor.idl.exception.FaceException;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
