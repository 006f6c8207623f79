/*
 * Callback interface that delivers only an error code and a message to its implementer.
 */
package com.brarolia.library.middle;

public interface InnerChangeAddCardModeCallback {

    void changeAddCardModeCallback(int errorCode, String errorMsg);
}
