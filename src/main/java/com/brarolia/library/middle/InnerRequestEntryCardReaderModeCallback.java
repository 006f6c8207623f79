/*
 * Callback interface that receives an error code, a message and a random number as a byte array.
 */
package com.brarolia.library.middle;

public interface InnerRequestEntryCardReaderModeCallback {

    void requestEntryCardReaderModeCallback(int errorCode, String errorMsg, byte[] randomNumber);
}
