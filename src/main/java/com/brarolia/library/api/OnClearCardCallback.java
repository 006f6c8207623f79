/*
 * Delivers the status code and message of a clear-card request.
 */
package com.brarolia.library.api;

public interface OnClearCardCallback {
    void onClearCardCallback(int status, String msg);
}
