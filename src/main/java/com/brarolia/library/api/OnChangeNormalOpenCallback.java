/*
 * Delivers the status code and message of a normal-open setting change.
 */
package com.brarolia.library.api;

public interface OnChangeNormalOpenCallback {
    void onChangeNormalOpenCallback(int status, String msg);
}
