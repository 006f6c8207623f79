/*
 * Receives a Device found during a scan, one Device per call.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnFoundDeviceListener {
    void foundDevice(Device device);
}
