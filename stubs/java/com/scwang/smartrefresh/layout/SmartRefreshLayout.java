/* Stand-in for SmartRefreshLayout 1.0 SmartRefreshLayout: wraps one content view; pulling it down past the
   trigger at its top fires the refresh listener, pulling it up at its bottom fires the load-more listener,
   and finishRefresh/finishLoadmore put it back (only the members this app calls). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    private final int headerHeight;
    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private float headerTriggerRate = 1f;
    private float downY;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void offset(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    // pulling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        if ((state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE && dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (state == IDLE && dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return state == REFRESHING || state == LOADING || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset(state == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float trigger = headerHeight * headerTriggerRate;
                if (state == PULL_DOWN && dy >= trigger) {
                    startRefresh();
                } else if (state == PULL_UP && -dy >= trigger) {
                    startLoadmore();
                } else {
                    state = IDLE;
                    offset(0);
                }
                break;
        }
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        offset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        offset(-headerHeight);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    // RefreshLayout

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the content snaps back at once. The library's layout
        // animates the close and passes success on to its header.
        if (state == REFRESHING) {
            state = IDLE;
            offset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        // The content snaps back at once, with no animated close as in the library.
        if (state == LOADING) {
            state = IDLE;
            offset(0);
        }
        return this;
    }

    /** Opens the header and fires the refresh listener once the current frame is done. */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        state = REFRESHING;
        offset(headerHeight);
        post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == LOADING;
    }
}
