/*
 * Delivers the status code and message of an anti-lock alarm change.
 */
package com.brarolia.library.api;

public interface OnChangeAntiLockAlarmCallback {
    void onChangeAntiLockAlarmCallback(int status, String msg);
}
