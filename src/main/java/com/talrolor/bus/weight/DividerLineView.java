/*
 * Draws a horizontal row of short 1 dp dashes in one colour, built as child Views. The
 * two-argument constructor works out the dash count from the screen width, and setColor rebuilds
 * the row.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrolor.library.utils.UnitUtils;

public class DividerLineView extends LinearLayout {
    Context context;
    int lineWidth;
    int num;
    int color;
    public DividerLineView(Context context) {
        super(context);
    }

    public DividerLineView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(context,4)));
        setHorizontalGravity(Gravity.NO_GRAVITY);
        // The dash width and the gap are both 4 dp, and the count is the screen width divided by
        // that width; for example, a 1080 px screen where 4 dp is 12 px gives 90 dashes.
        num=getResources().getDisplayMetrics().widthPixels/(lineWidth=UnitUtils.dip2px(context,4));
    }

    public void setColor(int color) {
        // Old dashes are removed first, so calling setColor again recolours the row instead of
        // adding a second one.
        removeAllViews();
        this.color = color;
        for (int i = 0; i < num; i++) {
            View view = new View(context);
            LayoutParams layoutParams = new LayoutParams(lineWidth, UnitUtils.dip2px(context,1));
            layoutParams.rightMargin = lineWidth;
            view.setBackgroundColor(color);
            view.setLayoutParams(layoutParams);
            this.addView(view);
        }


    }

}
