package com.talrolor.library.utils;

import android.util.Log;

import com.talrolor.library.http.AppNetConfig;

/**
 * 日志：只在调试环境输出
 */
public class LogUtils {
    public static void v(String tag, String msg) {
        if (AppNetConfig.is_debug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (AppNetConfig.is_debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (AppNetConfig.is_debug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (AppNetConfig.is_debug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (AppNetConfig.is_debug) Log.e(tag, String.valueOf(msg));
    }
}
