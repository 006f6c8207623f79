/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface WriteCallback {
    void onWrite(int status, String data);
}
