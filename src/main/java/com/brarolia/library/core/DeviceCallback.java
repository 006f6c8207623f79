/*
 * Listener receiving a single Device object, with no status code.
 */
package com.brarolia.library.core;

import com.brarolia.library.module.Device;

public interface DeviceCallback {
    void onDevice(Device device);
}
