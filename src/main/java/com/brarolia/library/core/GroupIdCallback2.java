/*
 * Listener receiving an int status and a data string.
 */
package com.brarolia.library.core;

public interface GroupIdCallback2 {
    void onGroupId(int status, String data);
}
