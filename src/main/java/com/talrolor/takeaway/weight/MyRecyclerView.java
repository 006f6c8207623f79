/*
 * Extends RecyclerView so that a BaseDecoration added to it also receives touch events. Adding the
 * decoration records it, and touch interception passes each down and up event to it before normal
 * handling.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gavin.com.library.BaseDecoration;

public class MyRecyclerView extends RecyclerView {

    private BaseDecoration mDecoration;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        if (decor != null && decor instanceof BaseDecoration) {
            mDecoration = (BaseDecoration) decor;
        }
        super.addItemDecoration(decor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDecoration != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDecoration.onEventDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // A true result from the decoration makes this view intercept the up event, so
                    // its children do not receive it as a click.
                    if (mDecoration.onEventUp(event)) {
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
