/*
 * Delivers the status code and message of a lock time calibration.
 */
package com.brarolia.library.api;

public interface OnCalibrateTimeCallback {
    void calibrateTime(int status, String msg);
}
