/*
 * Callback interface whose one method takes just an error code and an error message.
 */
package com.brarolia.library.middle;

public interface InnerAddCardV2KeyV0Callback {

    void addCardV2KeyV0Callback(int errorCode, String errorMsg);
}
