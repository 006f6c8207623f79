/*
 * Callback interface that receives an error code, a message and an integer battery value.
 */
package com.brarolia.library.middle;

public interface InnerGetBatteryCallback {
    void getBattery(int errorCode, String errorMsg, int battery);
}
