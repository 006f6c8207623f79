/*
 * Turns taps on the pinned header into listener calls. On ACTION_DOWN it asks the first
 * IPinnedHeaderDecoration for the drawn header's rect. A touch inside that rect marks the whole
 * gesture as the header's, so the list intercepts it and its rows and scrolling get nothing. The
 * click fires on ACTION_UP if the finger is still inside the rect.
 */
package com.talrolor.takeaway.weight.pinnedheader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that tells its listener when the header a PinnedHeaderItemDecoration draws on
 * top of it is tapped.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    private OnPinnedHeaderClickListener mListener;
    private boolean mPinnedHeaderTouched;

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the first decoration of this kind counts; the result is null when none has been added.
     */
    private IPinnedHeaderDecoration pinnedDecoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) getItemDecorationAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        IPinnedHeaderDecoration decoration = pinnedDecoration();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture. Without a listener, or with no header drawn (position -1),
            // touches go to the list as usual.
            mPinnedHeaderTouched = mListener != null && decoration != null && decoration.getPinnedHeaderPosition() >= 0
                    && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY());
        }
        return mPinnedHeaderTouched || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPinnedHeaderTouched) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                mPinnedHeaderTouched = false;
                IPinnedHeaderDecoration decoration = pinnedDecoration();
                if (decoration != null && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY())) {
                    mListener.onPinnedHeaderClick(decoration.getPinnedHeaderPosition());
                }
            } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                mPinnedHeaderTouched = false;
            }
            // Every event of a header gesture is consumed, moves included, so the list does not
            // scroll under the finger.
            return true;
        }
        return super.onTouchEvent(e);
    }
}
