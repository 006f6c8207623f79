/*
 * A smooth scroller that returns SNAP_TO_START, so a RecyclerView scrolls until the target item's
 * top lines up with the list's top edge.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class LinearTopSmoothScroller extends LinearSmoothScroller {
    public LinearTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }


}
