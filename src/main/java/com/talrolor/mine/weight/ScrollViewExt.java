/*
 * Fires a listener from onScrollChanged when the visible area reaches the bottom of the content,
 * or otherwise when the scroll offset is 0. canScroll tells callers whether the content is taller
 * than the view at all. Both checks read the single child a ScrollView may hold.
 */
package com.talrolor.mine.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it reaches the bottom or the top of its content.
 */
public class ScrollViewExt extends ScrollView {

    public interface IScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    /**
     * Optional; while it is null, scroll changes are not reported.
     */
    private IScrollChangedListener mScrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(IScrollChangedListener listener) {
        mScrollViewListener = listener;
    }

    /**
     * Whether the content is taller than the view, so there is something to scroll.
     */
    public boolean canScroll() {
        View child = getChildAt(0);
        // Example: with a height of 800, a child of 700 and padding of 50 + 50, 800 < 800 is
        // false, so there is nothing to scroll.
        return child != null && getHeight() < child.getHeight() + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener == null) {
            return;
        }
        // getChildAt returns null for index -1 when there is no child, and the null check covers
        // that case.
        View child = getChildAt(getChildCount() - 1);
        // Example: with a child bottom of 1500, a height of 800 and scrollY 700, 1500 − 1500 = 0,
        // so bottom is reported. This fires again on every scroll event while the condition holds.
        if (child != null && child.getBottom() - (getHeight() + getScrollY()) <= 0) {
            mScrollViewListener.onScrolledToBottom();
        } else if (getScrollY() == 0) {
            mScrollViewListener.onScrolledToTop();
        }
    }
}
