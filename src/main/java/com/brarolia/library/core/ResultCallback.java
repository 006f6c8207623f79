/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface ResultCallback {
    void onResult(int status, String data);
}
