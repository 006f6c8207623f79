/*
 * Listener receiving a status, a data string and an int count.
 */
package com.brarolia.library.core;

public interface KeyCountCallback {
    void onKeyCount(int status, String data, int count);
}
