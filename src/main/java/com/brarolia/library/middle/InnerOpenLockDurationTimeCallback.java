/*
 * Callback interface whose single method gets only an error code and a message.
 */
package com.brarolia.library.middle;

public interface InnerOpenLockDurationTimeCallback {

    void openLockDurationTimeCallback(int errorCode, String errorMsg);
}
