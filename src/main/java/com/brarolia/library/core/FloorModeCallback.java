/*
 * Listener receiving a status, a data string and an int mode.
 */
package com.brarolia.library.core;

public interface FloorModeCallback {
    void onFloorMode(int status, String data, int mode);
}
