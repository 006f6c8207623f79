/*
 * Receives the status code and data string of a clear-group request.
 */
package com.brarolia.library.core;

public interface ClearGroupCallback {
    void onClearGroup(int status, String data);
}
