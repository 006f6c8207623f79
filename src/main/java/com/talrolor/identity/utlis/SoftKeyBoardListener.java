/*
 * Watches the activity's decor view through a global layout listener and compares each new visible
 * window height with a remembered baseline. A drop of more than MIN_KEYBOARD_HEIGHT pixels counts
 * as the keyboard showing, and a rise of as much counts as it hiding. setListener creates the
 * watcher and attaches the callback.
 */
package com.talrolor.identity.utlis;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {
    /** A height change smaller than this is a layout change, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline, so no callback can fire before there
                // is something to compare with.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: baseline 1800, an open keyboard leaves 1000, diff 800 gives
                // keyBoardShow(800) and the baseline becomes 1000; closing it gives −800 and
                // keyBoardHide(800).
                int diff = rootViewVisibleHeight - visibleHeight;
                if (listener != null && diff > MIN_KEYBOARD_HEIGHT) {
                    // The baseline moves only on a reported change, so smaller shifts are measured
                    // against the last keyboard state, not the previous layout.
                    rootViewVisibleHeight = visibleHeight;
                    listener.keyBoardShow(diff);
                } else if (listener != null && -diff > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                    listener.keyBoardHide(-diff);
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The watcher is not returned and its layout listener is never removed, so each call adds
        // one more watcher to the window.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
