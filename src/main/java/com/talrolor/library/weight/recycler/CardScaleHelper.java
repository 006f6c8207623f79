/*
 * Snaps a RecyclerView so one card settles in the middle, and shrinks cards vertically the further
 * they are from the centre. It also remembers the position of the card it settled on. On every
 * scroll it rescales the visible children, and when scrolling goes idle it asks the snap helper
 * which view it snapped to.
 */
package com.talrolor.library.weight.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片轮播：滑动后停在某一张卡片上，两侧卡片缩小，记录当前卡片位置
 */
public class CardScaleHelper {
    private static final float SCALE = 0.9f;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int currentItemPos;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(rv.getLayoutManager());
                    if (snap != null) {
                        // Stays at 0 until the first idle state that has a snap view.
                        currentItemPos = rv.getLayoutManager().getPosition(snap);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleChildren(rv);
            }
        });
    }

    private void scaleChildren(RecyclerView rv) {
        if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance from the centre measured in card widths, capped at 1. A 300px card centred
            // 150px away gives 0.5 and so a scale of 0.95, while one card width or more gives 0.9.
            float fraction = Math.min(1f, Math.abs(center - childCenter) / Math.max(1f, child.getWidth()));
            float scale = 1f - (1f - SCALE) * fraction;
            // Only the height is scaled, so widths stay as laid out.
            child.setScaleY(scale);
        }
    }

    public int getCurrentItemPos() {
        return currentItemPos;
    }
}
