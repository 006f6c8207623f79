/*
 * Callback interface with one method that carries an error code and an error message.
 */
package com.brarolia.library.middle;

//更改开锁提示音回调
public interface InnerChangeOpenToneCallback {

    void changeOpenToneCallback(int errorCode, String errorMsg);
}
