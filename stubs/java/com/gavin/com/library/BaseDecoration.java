/* Stand-in for StickyDecoration 1.4 BaseDecoration: an item decoration whose drawn group headers take taps;
   the RecyclerView hands it the down and up events (only the members this app calls). */
package com.gavin.com.library;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;

public abstract class BaseDecoration extends RecyclerView.ItemDecoration {

    /** Where each group's header was last drawn, by the adapter position of the group's first item. */
    protected final SparseArray<Rect> headerAreas = new SparseArray<>();
    private float downX;
    private float downY;

    /** A tap on the header of the group starting at this position. */
    protected abstract void onHeaderClick(int position);

    public void onEventDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
    }

    /** True when the tap, down and up, fell on a header, which then handled it. */
    public boolean onEventUp(MotionEvent event) {
        for (int i = 0; i < headerAreas.size(); i++) {
            Rect area = headerAreas.valueAt(i);
            if (area.contains((int) downX, (int) downY) && area.contains((int) event.getX(), (int) event.getY())) {
                onHeaderClick(headerAreas.keyAt(i));
                return true;
            }
        }
        return false;
    }
}
