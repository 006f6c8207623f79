/*
 * Delivers the status code and message of a lock time update.
 */
package com.brarolia.library.api;

public interface OnUpdateTimeCallback {
    void onUpdateTimeCallback(int status, String msg);
}
