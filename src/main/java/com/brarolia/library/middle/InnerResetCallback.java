/*
 * Callback interface with one method that carries an error code and an error message.
 */
package com.brarolia.library.middle;

//复位回调
public interface InnerResetCallback {
    void resetCallback(int errorCode, String errorMsg);
}
