/*
 * Delivers status, message and one LockLog record read from the lock.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.LockLog;

public interface OnGetLockLogCallback {
    void onGetLockLogCallback(int status, String msg, LockLog lockLog);
}
