/*
 * Delivers status, message, a level and a long time read from the controller.
 */
package com.brarolia.library.api;

public interface OnReadLiftControllerTimeCallback {
    void readLiftControllerTime(int status, String msg, int level, long time);
}
