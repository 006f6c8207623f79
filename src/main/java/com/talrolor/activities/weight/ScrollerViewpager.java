/*
 * A ViewPager subclass that adds only the two standard constructors, for code or XML use.
 */
package com.talrolor.activities.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ScrollerViewpager extends ViewPager {
    public ScrollerViewpager(Context context) {
        super(context);
    }

    public ScrollerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
