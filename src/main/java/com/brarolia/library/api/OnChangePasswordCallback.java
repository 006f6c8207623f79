/*
 * Delivers the status code and message of a password change request.
 */
package com.brarolia.library.api;

public interface OnChangePasswordCallback {
    void onChangePasswordCallback(int status, String msg);
}
