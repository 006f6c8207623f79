/*
 * Gives each RecyclerView grid item a bottom gap and splits the horizontal gap so itemNum columns
 * share it evenly, with no space at the outer edges.
 */
package com.talrolor.takeaway.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @des RecyclerView的网格间距
 */

public class DishSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels. itemNum is the column count and must be above 0, or the modulo and division
     * throw.
     */
    private int itemSpace;
    private int itemNum;

    public DishSpaceItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //底部间隔
        outRect.bottom = itemSpace;
        int pos = parent.getChildAdapterPosition(view);
        //所在列
        final int positionInRow = pos % itemNum;
        outRect.left = (itemSpace * positionInRow) / itemNum; // (column * width) / spanCount
        outRect.right = itemSpace - (positionInRow + 1) * itemSpace / itemNum; // width - ((column + 1) * width) / spanCount

        //底部间隔
        outRect.bottom = itemSpace;
    }
}
