/*
 * NestedScrollView that forwards every scroll change to a listener. It reports a stop, with
 * whether the bottom was reached, once 100 ms pass with no further scrolling and no finger down.
 * Each scroll change and each finger lift reposts a single stopCheck runnable, so only the last
 * one in a burst runs. touching is set on down and cleared on up or cancel, and it holds back the
 * stop report while the finger is still on the view.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可监听滚动、滚动停止和按下的 NestedScrollView（用于吸顶栏）
 */
public class StickyScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100;
    private ScrollViewListener scrollViewListener;
    private OnScrollViewTouchDown onScrollViewTouchDown;
    /**
     * Written by onTouchEvent and read by stopCheck when it runs.
     */
    private boolean touching;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollViewListener != null && !touching) {
                // Counts as bottom when the visible bottom edge reaches the content range: scrollY
                // 900 plus height 600 against a range of 1500 qualifies.
                scrollViewListener.onScrollStop(getScrollY() + getHeight() >= computeVerticalScrollRange());
            }
        }
    };

    public interface ScrollViewListener {
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy);

        /** 松手且不再滚动时回调，参数是否滚到底部 */
        void onScrollStop(boolean isBottom);
    }

    public interface OnScrollViewTouchDown {
        void onTouchDown(boolean isTouch);
    }

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollViewTouchDown(OnScrollViewTouchDown onScrollViewTouchDown) {
        this.onScrollViewTouchDown = onScrollViewTouchDown;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        // Removing before posting restarts the 100 ms wait instead of queueing a second check.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (onScrollViewTouchDown != null) {
                onScrollViewTouchDown.onTouchDown(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (onScrollViewTouchDown != null) {
                onScrollViewTouchDown.onTouchDown(false);
            }
            removeCallbacks(stopCheck);
            // Posting on lift covers a release with no further scrolling, which would otherwise
            // never lead to a stop report.
            postDelayed(stopCheck, STOP_DELAY);
        }
        return super.onTouchEvent(ev);
    }
}
