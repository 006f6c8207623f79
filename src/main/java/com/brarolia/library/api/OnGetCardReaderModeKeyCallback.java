/*
 * Delivers the status code and message of fetching card reader mode key.
 */
package com.brarolia.library.api;

public interface OnGetCardReaderModeKeyCallback {
    void onGetCardReaderModeKeyCallback(int status, String msg);
}
