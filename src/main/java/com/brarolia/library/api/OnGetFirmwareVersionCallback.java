/*
 * Delivers status, message and the firmware version string read from a lock.
 */
package com.brarolia.library.api;

public interface OnGetFirmwareVersionCallback {
    void getFirmwareVersion(int status, String msg, String version);
}
