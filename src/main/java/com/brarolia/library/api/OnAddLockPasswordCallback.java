/*
 * Delivers the result of adding a lock password, with its id.
 */
package com.brarolia.library.api;

public interface OnAddLockPasswordCallback {
    void onAddLockPasswordCallback(int status, String msg, int id);
}
