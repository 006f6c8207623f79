/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface LiftCallback {
    void onLift(int status, String data);
}
