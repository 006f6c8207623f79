/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface ValueCallback2 {
    void onValue(int status, String data);
}
