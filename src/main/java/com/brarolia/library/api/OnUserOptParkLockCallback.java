/*
 * Delivers status, message and a battery value after a park lock operation.
 */
package com.brarolia.library.api;

public interface OnUserOptParkLockCallback {
    void userOptParkLockCallback(int status, String msg, int battery);
}
