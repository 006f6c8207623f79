/*
 * Delivers status, message and a battery value after a user unlock.
 */
package com.brarolia.library.api;

public interface OnUserUnlockCallback {
    void OnUserUnlockCallback(int status, String msg, int battery);
}
