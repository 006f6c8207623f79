/*
 * Receives the Device, a status and its new state on disconnect.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnDisconnectCallback {
    void disconnect(Device device, int status, int newState);
}
