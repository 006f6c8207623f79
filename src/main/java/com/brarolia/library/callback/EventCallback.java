/*
 * Receives a pushed lock event as status plus data, time and keyId strings.
 */
package com.brarolia.library.callback;

/**
 * A gateway log pushed by the lock: its time and key id digits.
 */
public interface EventCallback {
    void onEvent(int status, String data, String time, String keyId);
}
