/*
 * Callback interface with a single method that accepts an integer error code and a message.
 */
package com.brarolia.library.middle;

public interface InnerChangeElectronicLockCallback {
    void changeElectronicLockCallback(int errorCode, String errorMsg);
}
