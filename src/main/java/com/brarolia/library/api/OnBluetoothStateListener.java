/*
 * Listener told of Bluetooth state changes as state code and message.
 */
package com.brarolia.library.api;

public interface OnBluetoothStateListener {
    void onBluetoothState(int state, String msg);
}
