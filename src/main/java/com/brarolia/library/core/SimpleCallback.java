/*
 * Listener receiving only an int status, with no message.
 */
package com.brarolia.library.core;

public interface SimpleCallback {
    void onSimple(int status);
}
