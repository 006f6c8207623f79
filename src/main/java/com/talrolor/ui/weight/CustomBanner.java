/*
 * A subclass of the youth Banner that adds nothing. Its three constructors forward to the parent,
 * so it can be created in code or inflated from XML with attributes and a style.
 */
package com.talrolor.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The carousel of the home header and the activity lists.
 */
public class CustomBanner extends Banner {

    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
