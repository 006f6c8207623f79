/*
 * Delivers status, message and the last and current log ids as longs.
 */
package com.brarolia.library.api;

public interface OnGetLockLogOverviewCallback {
    void onGetLockLogOverviewCallback(int status, String msg, long lastLogId, long currentLogId);
}
