/*
 * Receives the status code and data string of an open-tone change.
 */
package com.brarolia.library.core;

public interface OpenToneCallback {
    void onOpenTone(int status, String data);
}
