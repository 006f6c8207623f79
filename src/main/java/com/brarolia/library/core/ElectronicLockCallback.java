/*
 * Receives the status code and data string of an electronic lock change.
 */
package com.brarolia.library.core;

public interface ElectronicLockCallback {
    void onElectronicLock(int status, String data);
}
