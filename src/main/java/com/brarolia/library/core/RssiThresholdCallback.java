/*
 * Receives status, data string and the RSSI threshold now in effect.
 */
package com.brarolia.library.core;

public interface RssiThresholdCallback {
    void onRssiThreshold(int status, String data, int rssi);
}
