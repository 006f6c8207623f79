package com.talrolor.library.utils;

/**
 * 防止快速重复点击
 */
public class PreventQuickClicksUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /** 距上次点击不到 INTERVAL 毫秒时返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 0 && time - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
