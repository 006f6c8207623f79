/*
 * Receives only an error code when a device scan fails, no message.
 */
package com.brarolia.library.api;

public interface OnDeviceScanFailedCallback {
    void deviceScanFailed(int errorCode);
}
