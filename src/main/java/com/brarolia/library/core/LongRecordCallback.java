/*
 * Listener receiving a status, a data string and a long value.
 */
package com.brarolia.library.core;

public interface LongRecordCallback {
    void onLongRecord(int status, String data, long data2);
}
