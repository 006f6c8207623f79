/*
 * Callback interface that reports its outcome to implementers only as an error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeLockUseStateCallback {

    void changeLockUseStateCallback(int errorCode, String errorMsg);
}
