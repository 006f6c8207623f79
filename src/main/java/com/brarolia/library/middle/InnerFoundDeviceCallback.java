/*
 * Callback interface that hands a single Device object to its implementer, with no error code.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.Device;

public interface InnerFoundDeviceCallback {

    void foundDevice(Device device);
}
