/*
 * A RelativeLayout that lays itself and its children out as a square whose side is the width its
 * parent gives it.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecyclerItemLayout extends RelativeLayout {

    public RecyclerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecyclerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerItemLayout(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero minimum makes getDefaultSize take the sizes from the incoming specs, so
        // getMeasuredWidth below reads the parent-given width.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        //用测得的宽度同时作为宽和高的精确规格，使布局保持正方形
        int childWidthSize = getMeasuredWidth();
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // A 300px-wide slot yields a 300x300 item, whatever the height spec said.
        super.onMeasure(widthMeasureSpec1, widthMeasureSpec1);
    }

}
