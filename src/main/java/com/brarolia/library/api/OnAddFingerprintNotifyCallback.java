/*
 * Delivers fingerprint enrolment notices with status, message, id and progress value.
 */
package com.brarolia.library.api;

public interface OnAddFingerprintNotifyCallback {
    void onAddFingerprintNotifyCallback(int status, String msg, int id, int progress);
}
