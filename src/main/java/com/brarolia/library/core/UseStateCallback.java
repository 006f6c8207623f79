/*
 * Receives the status code and data string of a use-state change.
 */
package com.brarolia.library.core;

public interface UseStateCallback {
    void onUseState(int status, String data);
}
