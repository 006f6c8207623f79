/*
 * A static debounce shared by every caller in the process: a call within 500 ms of the last
 * accepted call returns true, and it does not reset the timer.
 */
package com.talrolor.filter.util;

/**
 * Tells a repeat within 500 ms of the last call.
 */
public class CommonUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
