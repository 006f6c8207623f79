/*
 * A linear layout manager that refuses vertical scrolling, so the RecyclerView never scrolls
 * itself vertically and leaves vertical drags to its parent.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the activity list inside the sticky scroll view: the outer view scrolls, the list does not.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
