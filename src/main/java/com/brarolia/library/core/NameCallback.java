/*
 * Listener receiving a status and two strings, data and then data2.
 */
package com.brarolia.library.core;

public interface NameCallback {
    void onName(int status, String data, String data2);
}
