/*
 * WebView that keeps a scrolling parent from taking its touch gestures while it is being dragged.
 * On finger down it asks its ancestors not to intercept. On finger up or cancel, or when its own
 * scroll is clamped at an edge, it withdraws that request so the parent can take over the gesture.
 */
package com.talrolor.homs.weigth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so multi-touch actions carrying pointer-index bits match
        // neither branch and leave the request unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Disallow ScrollView to intercept touch events.
            super.requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Allow ScrollView to intercept touch events.
            super.requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A clamp means the page hit its content edge on that axis. Releasing here lets the parent
        // continue the same drag and scroll outward.
        if (clampedX || clampedY) {
            // Allow ScrollView to intercept touch events.
            super.requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }


}
