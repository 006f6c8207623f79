/*
 * Delivers status, message and id from a fingerprint management mode change.
 */
package com.brarolia.library.api;

public interface OnChangeAddFingerprintManagementCallback {
    void onChangeAddFingerprintManagementCallback(int status, String msg, int id);
}
