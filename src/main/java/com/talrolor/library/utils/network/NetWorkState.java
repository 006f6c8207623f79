/*
 * Connection kinds that NetWorkMonitorManager.getState produces and that observers filter on.
 */
package com.talrolor.library.utils.network;

/**
 * 网络连接类型：WIFI、移动网络、无网络
 */
public enum NetWorkState {
    WIFI, GPRS, NONE
}
