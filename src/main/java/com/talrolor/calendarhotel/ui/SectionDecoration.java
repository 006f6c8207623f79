/*
 * Draws sticky group headers over a RecyclerView using a PowerGroupListener, which names each
 * item's group and supplies the group's header view. getItemOffsets reserves groupHeight pixels
 * above each item that starts a group, and onDrawOver paints the header views into that space. The
 * header of the topmost visible item stays pinned at the top. Both methods rely on isFirstInGroup,
 * and the height comes only from the Builder.
 */
package com.talrolor.calendarhotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Group headers for a list: the first item of each group (by PowerGroupListener's group name)
 * gets the group's view above it, and the current group's header stays on top while scrolling.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies group names and header views. An item whose group name is null gets no header.
     */
    private final PowerGroupListener listener;
    private final int groupHeight;

    private SectionDecoration(Builder builder) {
        this.listener = builder.listener;
        this.groupHeight = builder.groupHeight;
    }

    /**
     * True at position 0 and wherever the group name differs from the previous item's. For the
     * names A, A, B, positions 0 and 2 start groups. A null name never starts a group, except at
     * position 0, which returns before the name is read.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = listener.getGroupName(position);
        return name != null && !TextUtils.equals(name, listener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Adds room only above items that have a group and begin it, so the header drawn later has
        // its own space and does not cover the item.
        if (position != RecyclerView.NO_POSITION && listener.getGroupName(position) != null && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) {
                continue;
            }
            // the top child always shows its group; others only where a group starts
            if (i != 0 && !isFirstInGroup(position)) {
                continue;
            }
            // The header sits just above the child but never higher than the top edge. With
            // groupHeight 40 and the first child scrolled to a top of -100, bottom is 40, which
            // pins the header.
            int bottom = Math.max(groupHeight, child.getTop());
            // When the next item starts another group, the pinned header is capped at the top
            // child's bottom so the new group pushes it up. If that bottom is 30, the header is
            // drawn from -10 to 30.
            if (i == 0 && position + 1 < state.getItemCount() && isFirstInGroup(position + 1)) {
                bottom = Math.min(bottom, child.getBottom());
            }
            drawGroup(c, listener.getGroupView(position), left, right, bottom);
        }
    }

    /**
     * The header view has no parent, so it is measured and laid out at the exact width and
     * groupHeight before every draw. A null view draws nothing.
     */
    private void drawGroup(Canvas c, View groupView, int left, int right, int bottom) {
        if (groupView == null) {
            return;
        }
        groupView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        groupView.layout(0, 0, right - left, groupHeight);
        // The canvas is translated so the view draws at its own origin, then restored so later
        // drawing is not shifted.
        c.save();
        c.translate(left, bottom - groupHeight);
        groupView.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        /**
         * The context is not used; only the listener is kept.
         */
        public static Builder init(Context context, PowerGroupListener listener) {
            return new Builder(listener);
        }

        /**
         * If this is never called, the height is 0, so no space is reserved and headers are drawn
         * with zero height.
         */
        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
