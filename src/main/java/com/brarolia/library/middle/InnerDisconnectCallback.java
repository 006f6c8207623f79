/*
 * Callback interface that receives a Device, an integer close state and an integer error code.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.Device;

//锁断开连接回调
public interface InnerDisconnectCallback {

    void disconnect(Device device, int closeState, int errCode);
}
