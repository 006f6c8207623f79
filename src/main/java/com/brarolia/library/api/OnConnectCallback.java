/*
 * Receives either the connected Device or an error code and message.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnConnectCallback {
    void connectSuccess(Device device);
    void connectError(int errorCode, String errorMsg);
}
