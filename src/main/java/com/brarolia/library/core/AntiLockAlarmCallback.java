/*
 * Receives the status code and data string of an anti-lock alarm change.
 */
package com.brarolia.library.core;

public interface AntiLockAlarmCallback {
    void onAntiLockAlarm(int status, String data);
}
