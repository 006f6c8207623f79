/*
 * Callback interface whose single method takes an error code and a descriptive message string.
 */
package com.brarolia.library.middle;

//恢复出厂设置回调
public interface InnerRestoreFactorySettingCallback {

    void restoreFactorySettingCallback(int errorCode, String errorMsg);
}
