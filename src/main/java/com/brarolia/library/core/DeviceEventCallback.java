/*
 * Receives device events: status, data, isShake, light and raw sound/sleep bytes.
 */
package com.brarolia.library.core;

public interface DeviceEventCallback {
    void onDeviceEvent(int status, String data, int isShake, int light, byte[] sound, byte[] sleep);
}
