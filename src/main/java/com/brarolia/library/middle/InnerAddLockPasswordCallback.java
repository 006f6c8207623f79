/*
 * Callback interface that receives an error code, a message and an integer password index.
 */
package com.brarolia.library.middle;

//设置密码回调
public interface InnerAddLockPasswordCallback {

    void addLockPasswordCallback(int errorCode, String errorMsg, int passwordIndex);
}
