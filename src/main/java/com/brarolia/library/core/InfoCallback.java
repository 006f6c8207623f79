/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface InfoCallback {
    void onInfo(int status, String data);
}
