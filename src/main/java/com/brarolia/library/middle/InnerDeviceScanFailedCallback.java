/*
 * Callback interface whose method receives only an integer error code, with no message string.
 */
package com.brarolia.library.middle;

public interface InnerDeviceScanFailedCallback {

    void deviceScanFailed(int errorCode);
}
