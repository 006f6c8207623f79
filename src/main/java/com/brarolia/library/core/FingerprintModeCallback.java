/*
 * Receives status, data string and id from a fingerprint mode change.
 */
package com.brarolia.library.core;

public interface FingerprintModeCallback {
    void onFingerprintMode(int status, String data, int id);
}
