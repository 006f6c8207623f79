/*
 * Single-method callback interface whose implementers receive an error code and a message string.
 */
package com.brarolia.library.middle;

//检测锁时间回调
public interface InnerCalibrateTimeCallback {

    void CalibrateTime(int errorCode, String errorMsg);
}
