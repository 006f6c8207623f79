/*
 * Callback interface whose implementers receive only an integer error code and a message.
 */
package com.brarolia.library.middle;

public interface InnerRespondEntryReaderModeCardCallback {

    void respondEntryCardReaderModeCallback(int errorCode, String errorMsg);
}
