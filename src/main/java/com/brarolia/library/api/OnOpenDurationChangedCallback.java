/*
 * Delivers status, message and the open duration now set on the device.
 */
package com.brarolia.library.api;

public interface OnOpenDurationChangedCallback {
    void onOpenDurationChanged(int status, String msg, int duration);
}
