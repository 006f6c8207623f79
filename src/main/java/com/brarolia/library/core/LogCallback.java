/*
 * Listener receiving a status, a data string and an int length.
 */
package com.brarolia.library.core;

public interface LogCallback {
    void onLog(int status, String data, int length);
}
