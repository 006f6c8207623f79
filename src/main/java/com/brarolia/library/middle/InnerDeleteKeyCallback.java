/*
 * Callback interface whose outcome arrives only as an integer error code and a message.
 */
package com.brarolia.library.middle;

//删除key回调
public interface InnerDeleteKeyCallback {
    void deleteKeyCallback(int errorCode, String errorMsg);
}
