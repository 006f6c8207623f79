/*
 * Delivers status and message; its single method shares the interface's capitalised name.
 */
package com.brarolia.library.api;

public interface OnOpenLockDurationTimeCallback {
    void OnOpenLockDurationTimeCallback(int status, String msg);
}
