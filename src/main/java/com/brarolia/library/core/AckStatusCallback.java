/*
 * Has the same status-and-string shape as AckCallback, but as a separate type.
 */
package com.brarolia.library.core;

public interface AckStatusCallback {
    void onAckStatus(int status, String data);
}
