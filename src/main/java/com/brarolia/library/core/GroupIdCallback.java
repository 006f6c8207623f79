/*
 * Receives the status code and data string of a set-group-id request.
 */
package com.brarolia.library.core;

public interface GroupIdCallback {
    void onSetGroupId(int status, String data);
}
