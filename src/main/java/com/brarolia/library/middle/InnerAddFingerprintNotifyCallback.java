/*
 * Callback interface that receives an error code, a message, a fingerprint index and an integer
 * progress value.
 */
package com.brarolia.library.middle;

public interface InnerAddFingerprintNotifyCallback {

    void addFingerprintNotifyCallback(int errorCode, String errorMsg, int fingerprintIndex, int progress);
}
