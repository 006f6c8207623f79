/*
 * Callback interface whose one method takes an error code and an error message string.
 */
package com.brarolia.library.middle;

//修改防撬开关回调
public interface InnerChangeAntiLockAlarmCallback {

    void changeAntiLockAlarmCallback(int errorCode, String errorMsg);
}
