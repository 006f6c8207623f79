/*
 * Receives Bluetooth state changes as a state code and data string.
 */
package com.brarolia.library.core;

public interface BluetoothStateCallback {
    void onBluetoothState(int state, String data);
}
