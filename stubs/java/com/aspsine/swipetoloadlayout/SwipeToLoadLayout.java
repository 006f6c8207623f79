/* Stand-in for SwipeToLoadLayout 1.0 SwipeToLoadLayout: its swipe_target child pulled down at its top
   refreshes, pulled up at its bottom loads more; setRefreshing/setLoadingMore start or end either
   (only the members this app calls). */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private final int touchSlop;
    private final int trigger;
    private View target;
    private boolean refreshing;
    private boolean loadingMore;
    private int dragging; // 1 down, -1 up
    private float downY;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(R.id.swipe_target);
        if (target == null && getChildCount() > 0) target = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the target is measured and laid out; the header and footer children the library
        // shows above and below it are left alone here.
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) return;
        this.refreshing = refreshing;
        offset(refreshing ? trigger : 0);
        if (refreshing && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) return;
        this.loadingMore = loadingMore;
        offset(loadingMore ? -trigger : 0);
        if (loadingMore && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    /**
     * Moves the target at once, with no animation and no header or footer, unlike the library,
     * which scrolls its views smoothly.
     */
    private void offset(float y) {
        if (target != null) target.setTranslationY(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) dragging = 1;
            else if (dy < -touchSlop && loadMoreListener != null && !target.canScrollVertically(1)) dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        float dy = (ev.getY() - downY) / 2;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offset(dragging > 0 ? Math.max(0, dy) : Math.min(0, dy));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int direction = dragging;
            dragging = 0;
            offset(0);
            if (direction > 0 && dy >= trigger) setRefreshing(true);
            else if (direction < 0 && -dy >= trigger) setLoadingMore(true);
        }
        return true;
    }
}
