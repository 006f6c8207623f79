/*
 * Callback interface with one method that takes an integer error code and a message string.
 */
package com.brarolia.library.middle;

//注册蓝牙关闭回调
public interface InnerBluetoothStateCallback {
    void bluetoothStateCallback(int errorCode, String errorMsg);
}
