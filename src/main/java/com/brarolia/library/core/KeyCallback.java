/*
 * Listener receiving a status, a data string, a state and two group values.
 */
package com.brarolia.library.core;

public interface KeyCallback {
    void onKey(int status, String data, int state, int groupA, int groupB);
}
