/*
 * Receives the status code and data string of a clear-card request.
 */
package com.brarolia.library.core;

public interface ClearCardCallback {
    void onClearCard(int status, String data);
}
