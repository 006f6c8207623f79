/*
 * Delivers the status code and message of a factory settings restore.
 */
package com.brarolia.library.api;

public interface OnRestoreFactorySettingCallback {
    void onRestoreFactorySettingCallback(int status, String msg);
}
