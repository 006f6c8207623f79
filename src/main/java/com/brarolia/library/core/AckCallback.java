/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface AckCallback {
    void onAck(int status, String data);
}
