/*
 * Works out whether the app is in the background by counting started minus stopped activities. The
 * counter is static, so every registered instance adds to the same count.
 */
package com.talrolor.library.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计可见的Activity数，判断应用是否在后台（由 BaseLifecycleCallback 注册）
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Moves only in onActivityStarted and onActivityStopped, which the system calls on the main
     * thread; it starts at 0.
     */
    private static int startedCount;

    public static boolean isAppBackground() {
        // Uses at most zero rather than exactly zero, so the app also counts as in the background
        // before any activity has started. Example: A starts (1), B starts (2), A stops (1), which
        // is foreground; B stops (0), which is background.
        return startedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
