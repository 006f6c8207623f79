/*
 * Callback interface with one method that receives an integer error code and a message.
 */
package com.brarolia.library.middle;

public interface InnerUpdateTimeCallback {

    void updateTimeCallback(int errorCode, String errorMsg);
}
