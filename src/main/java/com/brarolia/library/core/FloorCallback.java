/*
 * Listener receiving a status, a data string and an int floor.
 */
package com.brarolia.library.core;

public interface FloorCallback {
    void onFloor(int status, String data, int floor);
}
