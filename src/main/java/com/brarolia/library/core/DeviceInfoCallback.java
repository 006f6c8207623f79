/*
 * Listener receiving a status, error text, name, address, manufacturer bytes, model and rssi.
 */
package com.brarolia.library.core;

public interface DeviceInfoCallback {
    void onDeviceInfo(int status, String errorMsg, String deviceName, String address, byte[] manufacturerData, String modelData, int rssi);
}
