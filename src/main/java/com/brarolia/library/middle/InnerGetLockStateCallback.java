/*
 * Callback interface that receives an error code, a message and four separate integer states:
 * lock, db, safe and electric.
 */
package com.brarolia.library.middle;

//取出锁状态（门锁，电源）回调
public interface InnerGetLockStateCallback {
    void getLockStateCallback(int errorCode, String errorMsg, int lockState, int dbState,
                              int safeState, int electricState);
}
