/*
 * Switches LoadSir state pages 100 ms after the call, on the main thread. A null LoadService makes
 * either method do nothing, so callers can call these before registering a view.
 */
package com.talrolor.library.callback;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * 切换 LoadSir 的状态页：稍后在主线程切换，避免在布局过程中替换视图
 */
public class LoadStateUtils {
    /**
     * Delay in milliseconds. Every switch uses the same delay, so switches run in the order they
     * were posted and the last one decides the page shown.
     */
    private static final long DELAY = 100;
    /**
     * Bound to the main looper, so these methods can be called from any thread and the page still
     * changes on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postCallbackDelayed(final LoadService loadService, final Class<? extends Callback> clazz) {
        if (loadService == null) {
            return;
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing removes posted tasks, so a switch posted just before the screen closes
                // still runs.
                loadService.showCallback(clazz);
            }
        }, DELAY);
    }

    public static void postSuccessDelayed(final LoadService loadService) {
        if (loadService == null) {
            return;
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadService.showSuccess();
            }
        }, DELAY);
    }
}
