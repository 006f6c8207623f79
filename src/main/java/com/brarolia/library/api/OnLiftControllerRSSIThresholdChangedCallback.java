/*
 * Delivers status, message and the RSSI threshold set on the lift controller.
 */
package com.brarolia.library.api;

public interface OnLiftControllerRSSIThresholdChangedCallback {
    void onLiftControllerRSSIThresholdChanged(int status, String msg, int rssi);
}
