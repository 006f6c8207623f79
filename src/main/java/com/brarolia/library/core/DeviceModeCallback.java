/*
 * Listener receiving a Device, an int mode and a status, with the status passed last.
 */
package com.brarolia.library.core;

import com.brarolia.library.module.Device;

public interface DeviceModeCallback {
    void onDeviceMode(Device device, int mode, int status);
}
