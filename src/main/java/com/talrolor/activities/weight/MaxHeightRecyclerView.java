/*
 * Caps a RecyclerView's height so that a short list wraps its items and a long one scrolls inside
 * the cap.
 */
package com.talrolor.activities.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that grows with its items up to half the screen's height, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's height spec is replaced, not combined, and the cap is recomputed on every
        // measure. AT_MOST lets the list size itself to its content but stop at maxHeight, while
        // the width spec passes through unchanged. For example, a 1920 px tall display gives a cap
        // of 960 px, and the same display turned to 1080 px gives 540 px.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
