/*
 * Delivers the status code and message that end an add-card request.
 */
package com.brarolia.library.api;

public interface OnAddCardCallback {
    void onAddCardCallback(int status, String msg);
}
