/*
 * Listener receiving a status, a data string and one LockLog.
 */
package com.brarolia.library.core;

import com.brarolia.library.module.LockLog;

public interface LockLogCallback {
    void onLockLog(int status, String data, LockLog data2);
}
