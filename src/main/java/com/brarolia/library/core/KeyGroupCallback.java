/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface KeyGroupCallback {
    void onKeyGroup(int status, String data);
}
