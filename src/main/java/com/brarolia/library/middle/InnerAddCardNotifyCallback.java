/*
 * Callback interface that receives an error code, a message and an integer card index.
 */
package com.brarolia.library.middle;

public interface InnerAddCardNotifyCallback {

    void addCardNotifyCallback(int errorCode, String errorMsg, int cardIndex);
}
