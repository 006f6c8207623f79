/*
 * Listener receiving a status, a data string and two longs named current and interval.
 */
package com.brarolia.library.core;

public interface TimeCallback {
    void onTime(int status, String data, long current, long interval);
}
