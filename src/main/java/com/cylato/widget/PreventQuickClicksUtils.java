package com.cylato.widget;

/**
 * Tells a second tap within half a second of the last one.
 */
public class PreventQuickClicksUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
