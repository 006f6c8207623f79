/*
 * Callback interface whose implementers get only an integer error code and a message string.
 */
package com.brarolia.library.middle;

//更改密码回调
public interface InnerChangePasswordCallback {

    void changePasswordCallback(int errorCode, String errorMsg);
}
