/*
 * Receives the server's code and message, or the Throwable when key sync fails.
 */
package com.brarolia.library.api;

public interface OnSyncUserKeysCallback {
    void syncResponse(int code, String msg);
    void syncFailed(Throwable e);
}
