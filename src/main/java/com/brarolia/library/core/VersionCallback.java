/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface VersionCallback {
    void onVersion(int status, String data);
}
