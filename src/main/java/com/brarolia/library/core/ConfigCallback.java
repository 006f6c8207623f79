/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface ConfigCallback {
    void onConfig(int status, String data);
}
