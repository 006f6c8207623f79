/*
 * Callback interface with one method that takes an error code and an error message.
 */
package com.brarolia.library.middle;

public interface InnerClearCardV2Callback {

    void clearCardV2Callback(int errorCode, String errorMsg);
}
