/*
 * Two-method listener: one method takes a found BluetoothDevice, the other a failure code and
 * message.
 */
package com.brarolia.library.core;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback2 {
    void onDeviceFound(BluetoothDevice bluetoothDevice);

    void onScanFailed(int errorCode, String scanError);
}
