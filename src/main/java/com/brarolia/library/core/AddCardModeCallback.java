/*
 * Receives the status code and data string of an add-card mode change.
 */
package com.brarolia.library.core;

public interface AddCardModeCallback {
    void onAddCardMode(int status, String data);
}
