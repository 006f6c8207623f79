/*
 * Delivers status, message and the group id read, held as a long.
 */
package com.brarolia.library.api;

public interface OnReadGroupIdCallback {
    void onReadGroupIdCallback(int status, String msg, long groupId);
}
