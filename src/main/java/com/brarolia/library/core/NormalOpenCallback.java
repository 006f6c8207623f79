/*
 * Receives the status code and data string of a normal-open change.
 */
package com.brarolia.library.core;

public interface NormalOpenCallback {
    void onNormalOpen(int status, String data);
}
