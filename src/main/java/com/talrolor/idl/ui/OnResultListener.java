/*
 * Callback that receives either a result value or a FaceException.
 */
package com.talrolor.idl.ui;

import com.talrolor.idl.exception.FaceException;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(FaceException error);

}
