/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface ErrorCallback2 {
    void onError(int status, String data);
}
