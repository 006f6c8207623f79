/*
 * Callback interface that receives an error code, a message, a key count, a key capacity and a
 * used count.
 */
package com.brarolia.library.middle;

public interface InnerGetKeyCountCallback {
    void getKeyCountCallback(int errorCode, String errorMsg, int keyCount, int keyCapacity, int used);
}
