/*
 * Listener receiving a status, a data string, then mode, group, key and index ints.
 */
package com.brarolia.library.core;

public interface ModeCallback {
    void onMode(int status, String data, int mode, int group, int key, int index);
}
