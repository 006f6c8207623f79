/*
 * Has the same status, string and count shape as CountCallback.
 */
package com.brarolia.library.core;

public interface DeviceCountCallback {
    void onDeviceCount(int status, String data, int count);
}
