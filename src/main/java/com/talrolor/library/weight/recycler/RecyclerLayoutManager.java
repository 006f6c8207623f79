/*
 * Linear layout manager that, after each child layout pass, reports to a listener the tallest
 * measured height among the children currently attached.
 */
package com.talrolor.library.weight.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 布局完成后回调当前最高的子View高度（用于让横向列表高度随内容变化）
 */
public class RecyclerLayoutManager extends LinearLayoutManager {
    private final onViewChangeListener listener;

    public interface onViewChangeListener {
        void onLayoutChildrenFinish(int height);
    }

    public RecyclerLayoutManager(Context context, onViewChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (listener != null) {
            int height = 0;
            // Only the attached children count, so off-screen items do not raise the value; with
            // no children it reports 0.
            for (int i = 0; i < getChildCount(); i++) {
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
            listener.onLayoutChildrenFinish(height);
        }
    }
}
