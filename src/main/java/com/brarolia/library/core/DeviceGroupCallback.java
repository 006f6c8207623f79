/*
 * Receives the status code and data string of a device group request.
 */
package com.brarolia.library.core;

public interface DeviceGroupCallback {
    void onDeviceGroup(int status, String data);
}
