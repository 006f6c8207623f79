/*
 * Delivers the status code and message of a set-group-id request.
 */
package com.brarolia.library.api;

public interface OnSetGroupIdCallback {
    void onSetGroupIdCallback(int status, String msg);
}
