/*
 * An ImageView the user can drag around inside its parent, which slides to 20dp from the nearer
 * side edge when released after a drag. On ACTION_DOWN it records the parent's size and the
 * finger's raw position. On ACTION_MOVE it shifts the view by the raw-coordinate delta, clamped to
 * the parent. On ACTION_UP it calls moveHide if a drag happened. isDrag also decides whether the
 * touch is handled as a drag or passed to ImageView for normal clicks.
 */
package com.talrolor.takeaway.weight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.talrolor.library.utils.UnitUtils;

public class DragFloatActionButton extends ImageView {
    /**
     * Raw screen coordinates of the previous event. Raw values are used so that moving the view
     * does not change the frame the deltas are measured in.
     */
    private int lastX;
    private int lastY;
    private ViewGroup parent;
    private static final String TAG = "DragButton";

    /**
     * Captured on each ACTION_DOWN, so the clamping and snapping use the parent's size at the
     * start of the current gesture.
     */
    private int parentHeight;
    private int parentWidth;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        boolean isConsumer = false;

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                this.setAlpha(0.9f);
                //按下时是加深按钮颜色，子类可修改
                setPressed(true);
                // Stops a scrolling parent from taking over the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父类的事件
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                this.setAlpha(0.9f);
                //偏移量
                int offsetX = x - lastX;
                int offsetY = y - lastY;


                // Counts as a drag only above 2 px after truncation. An offset of (2,2) gives
                // sqrt(8)=2.83, truncated to 2, so no drag; (3,0) gives 3, so drag. Once set, it
                // stays true until the next ACTION_DOWN.
                if ((int) Math.sqrt(offsetX * offsetX + offsetY * offsetY) > 2) {
                    if (!isDrag)
                        isDrag = true;
                }
                //移动后的位置
                float newX = getX() + offsetX;
                float newY = getY() + offsetY;
                //判断移动边界
                if (newX < 0) {
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                if (newY < 0) {
                    newY = 0;
                } else if (newY + getHeight() > parentHeight) {
                    newY = parentHeight - getHeight();
                }

                setX(newX);
                setY(newY);
                // Updating after every move makes each delta relative to the previous event rather
                // than to the touch-down point.
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                if(isDrag){
                    //抬起时是透明按钮
                    setPressed(false);
                    moveHide(x);
                }
                break;
        }
        // The short-circuit skips ImageView's handling after a drag, so releasing a dragged button
        // does not fire a click. A simple tap still goes to super and can click.
        if (isDrag || super.onTouchEvent(motionEvent)) {
            isConsumer = true;
        }
        return isConsumer;
    }

    /**
     * 拖动结束后自动吸附到左侧或右侧边缘
     *
     * @param x
     */
    private void moveHide(int x) {
        //父布局宽
        int wScreen = parentWidth;

        // Compares the finger's raw X with half the parent width. Example: width 1080 and a
        // release at 600 snap right; xBy moves by the remaining distance so the view ends at
        // parentWidth - width - 20dp.
        if (x >= wScreen / 2) {

            //移至屏幕右侧
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX() - UnitUtils.dip2px(getContext(),20f)).start();

        } else {
            //移至屏幕左侧
            ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(this,"x",getX(),UnitUtils.dip2px(getContext(),20f));
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();

        }

    }


}
