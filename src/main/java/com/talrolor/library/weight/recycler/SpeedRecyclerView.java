/*
 * RecyclerView that halves every fling velocity, so each fling covers less distance.
 */
package com.talrolor.library.weight.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 惯性滑动减速的RecyclerView（卡片一张张翻）
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both axes are scaled by 0.5 and truncated, so 3001 px/s becomes 1500. Slow flings are
        // therefore more likely to fall under the base class's minimum fling speed.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
