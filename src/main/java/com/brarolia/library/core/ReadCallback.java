/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface ReadCallback {
    void onRead(int status, String data);
}
