/*
 * Keeps an enclosing scroller from taking horizontal drags. It asks the parent to stop
 * intercepting at touch-down and again on each move that is more horizontal than vertical. The
 * last touch point is kept between events so each move can be measured.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {
  String  TAG = "CustomRecyclerView";
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mLastX;
    private int mLastY;

    /**
     * 按下或横向滑动时禁止父布局拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Only the step since the previous event counts. Going from (100,100) to (130,110)
                // gives deltaX 30 over deltaY 10, so the parent is blocked; a mostly vertical step
                // changes nothing.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }
        // Stored for every action, including DOWN, so the first MOVE measures from the touch-down
        // point.
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
