/*
 * Delivers status, message, key count, model and firmware strings, and dateNo.
 */
package com.brarolia.library.api;

public interface OnGetLockInfoCallback {
    void onGetLockInfoCallback(int status, String msg, int keyNums, String modelNo, String firmwareNo, int dateNo);
}
