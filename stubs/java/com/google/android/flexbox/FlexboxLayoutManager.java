/* Stand-in for flexbox-layout 1.0 FlexboxLayoutManager: lays a RecyclerView's items out in rows, left to
   right, starting a new row when an item no longer fits (FlexWrap.WRAP), each item centred in its row's
   height for AlignItems CENTER (2); rows scroll vertically (only the members this app calls). */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int ALIGN_CENTER = 2;

    private final int flexWrap;
    private int alignItems;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        // flexDirection is ignored, so items always run left to right in rows; flexbox-layout also
        // lays out reversed rows and columns.
        this.flexWrap = flexWrap;
    }

    /** Rows start at the left (the only justification the app asks for). */
    public void setJustifyContent(int justifyContent) {
        // The argument is ignored here, while flexbox-layout honours values such as CENTER or
        // SPACE_BETWEEN.
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        // Every item is bound and laid out on each pass and none is recycled off screen, unlike
        // flexbox-layout, which fills only the visible area.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && x > left && x + w > right) {
                placeRow(row, y, rowHeight);
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            view.setTag(R.id.flexbox_x, x);
            row.add(view);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    private void placeRow(List<View> row, int top, int rowHeight) {
        for (View view : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int x = (Integer) view.getTag(R.id.flexbox_x) + lp.leftMargin;
            int y = top + lp.topMargin + (alignItems == ALIGN_CENTER ? (rowHeight - h - lp.topMargin - lp.bottomMargin) / 2 : 0);
            layoutDecorated(view, x, y, x + w, y + h);
        }
        row.clear();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int consumed = Math.max(-scrollY, Math.min(dy, max - scrollY));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
