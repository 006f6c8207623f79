/*
 * Delivers the status code and message of an open-tone setting change.
 */
package com.brarolia.library.api;

public interface OnChangeOpenToneCallback {
    void onChangeOpenToneCallback(int status, String msg);
}
