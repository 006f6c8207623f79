/*
 * Grid spacing that puts space under every item and to the left of every item except those in the
 * first column.
 */
package com.talrolor.library.weight.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每项下方留 space，除每行第一项外左侧留 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // The column is the layout position modulo spanCount, so with spanCount 3, positions 0, 3
        // and 6 get no left gap. A spanCount of 0 or less gives every item the gap and skips the
        // modulo, which would otherwise divide by zero.
        outRect.left = spanCount > 0 && parent.getChildLayoutPosition(view) % spanCount == 0 ? 0 : space;
    }
}
