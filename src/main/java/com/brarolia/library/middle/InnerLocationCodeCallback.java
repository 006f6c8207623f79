/*
 * Callback interface whose method takes an integer error code and an error message.
 */
package com.brarolia.library.middle;

public interface InnerLocationCodeCallback {

    void locationCodeCallback(int errorCode, String errorMsg);
}
