/*
 * Receives fingerprint progress as status, data string, id and progress value.
 */
package com.brarolia.library.core;

public interface FingerprintNotifyCallback {
    void onFingerprintNotify(int status, String data, int id, int progress);
}
