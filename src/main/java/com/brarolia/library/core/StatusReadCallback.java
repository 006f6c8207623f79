/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface StatusReadCallback {
    void onStatusRead(int status, String data);
}
