/*
 * Delivers the status code and message of fetching card reader public key.
 */
package com.brarolia.library.api;

public interface OnGetCardReaderPublicKeyCallback {
    void onGetCardReaderPublicKeyCallback(int status, String msg);
}
