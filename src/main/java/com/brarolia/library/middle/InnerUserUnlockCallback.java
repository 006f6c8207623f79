/*
 * Callback interface that receives an error code, a message and an integer user ID.
 */
package com.brarolia.library.middle;

//KEY开锁回调
public interface InnerUserUnlockCallback {
    void userUnlockCallback(int errorCode, String errorMsg, int userId);
}
