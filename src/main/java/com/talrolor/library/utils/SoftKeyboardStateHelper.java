/*
 * Watches the window's visible frame on every global layout pass and tells its listeners when the
 * soft keyboard opens or closes. The constructor registers the helper with the root view's
 * ViewTreeObserver, so it starts working as soon as it is built. isSoftKeyboardOpened keeps the
 * last state, so each listener hears only about changes and not about every layout pass.
 */
package com.talrolor.library.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见高度比整体少了超过1/4时认为键盘打开
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Plain LinkedList iterated inside onGlobalLayout; adding or removing a listener from inside a
     * callback throws ConcurrentModificationException.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Starts false, so a keyboard that is already up when the helper is built is reported on the
     * first layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Root height minus the visible frame height; this counts everything outside the visible
        // frame, such as the status bar, so the height passed to listeners is more than the
        // keyboard alone.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // With a 2000 px root and a visible frame 1200 px tall, heightDiff is 800, which is more
        // than 500, so the state flips to open and listeners receive 800; a diff of exactly 500
        // changes nothing in either direction.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
