package com.cylato.tools.router;

import android.app.Activity;

/**
 * A {@link RouterCallback} that listen the event of routing.
 */
public interface RouterCallback {
    /**
     * Callback when router changes.
     */
    void onBefore(Activity from, Class<?> targetClass);

    /**
     * Callback when it goto next page.
     */
    void onNext(Activity from, Class<?> targetClass);

    /**
     * Callback when error happens.
     */
    void onError(Activity from, Class<?> targetClass, Throwable e);
}
