/*
 * Receives the status code and data string of a password change.
 */
package com.brarolia.library.core;

public interface ChangePasswordCallback {
    void onChangePassword(int status, String data);
}
