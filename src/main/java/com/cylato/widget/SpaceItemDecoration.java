/*
 * Spaces RecyclerView items that sit itemNum to a row: each item gets itemSpace below it, and each
 * item except the first in its row gets itemSpace on its left.
 */
package com.cylato.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace, itemNum;

    public SpaceItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        // With itemNum 3, positions 0, 3 and 6 get left 0 and positions 1, 2, 4 and 5 get
        // itemSpace; itemNum 0 throws ArithmeticException.
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
