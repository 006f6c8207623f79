/*
 * Listener receiving a status, a data string and an int count.
 */
package com.brarolia.library.core;

public interface CountCallback {
    void onCount(int status, String data, int count);
}
