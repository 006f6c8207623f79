/*
 * Reports advertising started, or an error text, and unlocked floors as ints.
 */
package com.brarolia.library.api;

public interface OnStartAdvertisingCallback {
    void onStartSuccess();
    void onStartFailure(String error);
    void onUnlockSuccess(int[] floors);
}
