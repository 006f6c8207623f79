/*
 * Runtime method marker that NetWorkMonitorManager.post reads by reflection; the method runs only
 * for states listed in monitorFilter, all three by default.
 */
package com.talrolor.library.utils.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记接收网络变化的方法（参数为 NetWorkState），只在变成 monitorFilter 中的状态时调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkMonitor {
    NetWorkState[] monitorFilter() default {NetWorkState.WIFI, NetWorkState.GPRS, NetWorkState.NONE};
}
