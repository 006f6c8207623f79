/*
 * Delivers status and message of setting a device group id; capitalised method name.
 */
package com.brarolia.library.api;

public interface OnSetDeviceGroupIdCallback {
    void OnSetDeviceGroupIdCallback(int status, String msg);
}
