/*
 * Single-method listener that receives an int status and an error message string.
 */
package com.brarolia.library.api;

public interface OnBatchSetDeviceGroupIdCallback {
    void OnBatchSetDeviceGroupIdCallback(int status, String errorMsg);
}
