/*
 * Receives status, data string and id from a password operation.
 */
package com.brarolia.library.core;

public interface PasswordCallback {
    void onPassword(int status, String data, int id);
}
