/*
 * Keyboard show and hide watcher that hands the root view to SoftKeyboardStateHelper and adds no
 * behaviour of its own.
 */
package com.talrolor.library.listener;

import android.content.Context;
import android.view.View;

import com.talrolor.library.utils.SoftKeyboardStateHelper;

/**
 * 软键盘弹出/收起监听（同 SoftKeyboardStateHelper）
 */
public class SoftKeyboardStateWatcher extends SoftKeyboardStateHelper {

    /**
     * The root view goes straight to the helper's constructor, which does all the watching.
     */
    public SoftKeyboardStateWatcher(View activityRootView, Context context) {
        super(activityRootView);
    }
}
