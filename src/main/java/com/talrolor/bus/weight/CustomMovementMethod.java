/*
 * A MovementMethod for TextViews that hold ClickableSpans. It turns a tap on a span into that
 * span's onClick and passes every other touch to BaseMovementMethod. getInstance hands out one
 * shared instance.
 */
package com.talrolor.bus.weight;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomMovementMethod extends BaseMovementMethod {

    private CustomMovementMethod() {
    }

    private static CustomMovementMethod customMovementMethod;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static CustomMovementMethod getInstance() {
        if (customMovementMethod == null) {
            synchronized (CustomMovementMethod.class) {
                if (customMovementMethod == null) {
                    customMovementMethod = new CustomMovementMethod();
                }
            }
        }
        return customMovementMethod;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();//当前的动作标识
//        MotionEvent.ACTION_DOWN:. 当手指按到widget的那一刹那，有个ACTION_DOWN；
//        MotionEvent.ACTION_MOVE:. 然后手指不断在widget上划动，每次划动间隙都有个ACTION_MOVE；
//        MotionEvent.ACTION_UP 然后手指离开widget的那一刹那，有个ACTION_UP ；
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            // Only down and up events are mapped to text positions; moves and other actions go
            // straight to the base class.
            int x = (int) event.getX();
            int y = (int) event.getY();// 获取触屏事件点的x，y坐标

            // Subtracting the padding and adding the scroll turns the touch point into a point in
            // the text layout; for example, a touch at y 50 with 10 px top padding and 30 px
            // scrolled maps to layout y 70.
            x -= widget.getTotalPaddingLeft();// 减去边距
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();// 加上滚动的距离
            y += widget.getScrollY();

            Layout layout = widget.getLayout();// 获得widget的布局
            int line = layout.getLineForVertical(y);//获取x y 属于第几行
            // The nearest character offset is used, so a tap just past the end of a line still
            // maps to that line's last position.
            int off = layout.getOffsetForHorizontal(line, x);//获取该行x位置对应的字符偏移

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);//查找该位置上的ClickableSpan

            // When spans overlap at this offset, only the first one returned is clicked.
            if (link.length != 0) {
                // 按下时只消耗事件，不触发点击
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);// 点击事件后，执行onClick方法。

                }
                // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is
                // delivered here.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
