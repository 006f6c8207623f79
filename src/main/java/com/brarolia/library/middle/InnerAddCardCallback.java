/*
 * Callback interface whose single method receives only an error code and a message.
 */
package com.brarolia.library.middle;

public interface InnerAddCardCallback {

    void addCardCallback(int errorCode, String errorMsg);
}
