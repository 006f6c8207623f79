/*
 * Callback interface that receives an error code, a message, an admin-updated flag, a manufacturer
 * string, a software revision string and an error count.
 */
package com.brarolia.library.middle;

//取出锁信息回调
public interface InnerGetLockInfoCallback {
    void getLockInfoCallback(int errorCode, String errorMsg, int isAdminUpdated,
                             String manufacturer, String softwareRevision, int errorCount);
}
