/*
 * Listener receiving a status, a data string and one DeviceLog.
 */
package com.brarolia.library.core;

import com.brarolia.library.module.DeviceLog;

public interface LiftLogCallback {
    void onLiftLog(int status, String data, DeviceLog deviceLog);
}
