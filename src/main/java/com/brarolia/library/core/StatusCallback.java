/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface StatusCallback {
    void onStatus(int status, String data);
}
