/*
 * Delivers the status code and message confirming a message to the device.
 */
package com.brarolia.library.api;

public interface OnMessageConfirmCallback {
    void onMessageConfirmCallback(int status, String msg);
}
