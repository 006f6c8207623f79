/*
 * Draws a pinned header over a RecyclerView whose adapter is a PinnedHeaderAdapter, and records
 * where it drew it. On each frame it finds the nearest pinned row at or above the first visible
 * row and binds it into one cached view holder. It then measures and lays out that view by hand
 * and draws it at the top, shifted up when the next pinned row overlaps. PinnedHeaderRecyclerView
 * reads the recorded position and rect to detect taps.
 */
package com.talrolor.takeaway.weight.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the header of the group the list's first row belongs to at the top of the list, pushed up
 * by the next header as it arrives. Works with a PinnedHeaderAdapter.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedViewType = -1;
    private int mPinnedHeaderPosition = -1;
    private final Rect mPinnedHeaderRect = new Rect();

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared first on every frame, so when nothing is drawn no stale rect keeps catching
        // taps.
        mPinnedHeaderPosition = -1;
        mPinnedHeaderRect.setEmpty();
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = first;
        // Walks back from the first visible row. If that row has no adapter position (NO_POSITION,
        // -1), the loop is skipped and nothing is drawn.
        while (headerPosition >= 0 && !adapter.isPinnedPosition(headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        // A new holder is created only when the header's view type changes, and it is rebound on
        // every frame.
        if (mPinnedHolder == null || mPinnedViewType != viewType) {
            mPinnedHolder = adapter.onCreatePinnedViewHolder(parent, viewType);
            mPinnedViewType = viewType;
        }
        adapter.onBindPinnedViewHolder(mPinnedHolder, headerPosition);
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed height in the layout params is used exactly; otherwise the header takes the
        // height its content asks for.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // the next header pushes the pinned one up
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                // Example: with a header height of 40 and the next header's top at 25, the offset
                // is -15, so the pinned header is drawn 15 pixels higher. A next header at 40 or
                // lower leaves it in place.
                if (child.getTop() < header.getMeasuredHeight()) {
                    offset = child.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        mPinnedHeaderPosition = headerPosition;
        // The rect is in the RecyclerView's own coordinates, the same ones as a touch event's x
        // and y.
        mPinnedHeaderRect.set(left, top, left + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    /**
     * Returns the live rect, which the next frame overwrites.
     */
    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
