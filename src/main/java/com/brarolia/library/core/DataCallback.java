/*
 * Listener receiving a status, a data string and a raw byte array.
 */
package com.brarolia.library.core;

public interface DataCallback {
    void onData(int status, String data, byte[] bArr);
}
