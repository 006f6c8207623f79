/*
 * Listener receiving a status, a data string, a mode and a value.
 */
package com.brarolia.library.core;

public interface SettingCallback {
    void onSetting(int status, String data, int mode, int value);
}
