/*
 * Callback interface with one method that receives an error code and a message string.
 */
package com.brarolia.library.middle;

//消息确认回调
public interface InnerMessageConfirmCallback {

    void messageConfirmCallback(int errorCode, String errorMsg);
}
