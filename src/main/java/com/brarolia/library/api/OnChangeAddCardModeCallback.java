/*
 * Delivers the status code and message of an add-card mode change.
 */
package com.brarolia.library.api;

public interface OnChangeAddCardModeCallback {
    void onChangeAddCardModeCallback(int status, String msg);
}
