/*
 * Callback interface with two methods: one receives a BluetoothDevice, the other an error code and
 * a message.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;

//连接回调
public interface InnerOnConnectCallback {

    void connectSuccess(BluetoothDevice device);

    void connectError(int errorCode, String errorMsg);
}
