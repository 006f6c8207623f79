/*
 * Subclasses the library's same-named FlowLayout, so the superclass is fully qualified; Android
 * layout inflation calls the two-argument constructor.
 */
package com.talrolor.store.weight.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rows of tags that wrap when a row is full; the library's flow layout does the layout.
 */
public class FlowLayout extends com.talrolor.library.weight.FlowLayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
