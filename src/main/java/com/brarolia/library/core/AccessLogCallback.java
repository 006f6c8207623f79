/*
 * Listener receiving a status, a data string, an int and a long value.
 */
package com.brarolia.library.core;

public interface AccessLogCallback {
    void onAccessLog(int status, String data, int data1, long last);
}
