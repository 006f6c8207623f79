/*
 * Delivers status, message and stored counts of cards, passwords and fingerprints.
 */
package com.brarolia.library.api;

public interface OnGetKeyCountCallback {
    void getKeyCountCallback(int status, String msg, int cardNums, int passwordNums, int fingerprintNums);
}
