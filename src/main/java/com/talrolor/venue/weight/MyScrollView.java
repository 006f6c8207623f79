/*
 * Adds nothing to StickyScrollView: its three constructors only pass their arguments on, and the
 * AttributeSet forms let it be inflated from a layout.
 */
package com.talrolor.venue.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.talrolor.library.weight.StickyScrollView;

/**
 * The venue detail's scroll view: a NestedScrollView that reports scrolling and the scroll's stop
 * to its ScrollViewListener.
 */
public class MyScrollView extends StickyScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
