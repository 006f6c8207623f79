/*
 * Singleton that registers ActivityLifecycleListener with an Application once; init calls after
 * the first do nothing.
 */
package com.talrolor.library.base.callback;

import android.app.Application;

import com.talrolor.library.base.app.ActivityLifecycleListener;

/**
 * 注册应用的Activity生命周期监听（只注册一次）
 */
public class BaseLifecycleCallback {
    private static BaseLifecycleCallback instance;
    private boolean registered;

    /**
     * The synchronized getter makes sure only one instance is ever created.
     */
    public static synchronized BaseLifecycleCallback getInstance() {
        if (instance == null) {
            instance = new BaseLifecycleCallback();
        }
        return instance;
    }

    public void init(Application application) {
        // The flag is checked without a lock, and it stays set even if a different Application is
        // passed later; that Application is then never registered.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }
    }
}
