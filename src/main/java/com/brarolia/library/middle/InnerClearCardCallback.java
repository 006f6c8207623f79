/*
 * Callback interface whose single method receives an error code and a descriptive message.
 */
package com.brarolia.library.middle;

//清空门卡回调
public interface InnerClearCardCallback {

    void clearCardCallback(int errorCode, String errorMsg);
}
