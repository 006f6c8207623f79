/*
 * Animates a view flying from a start point to a target view inside an overlay ViewGroup, then
 * pulses the target. setAnim places the view in the overlay through addViewToAnimLayout and builds
 * the flight with createAnim. When the flight ends, it hides the view, scales the target back from
 * 0.8 to 1 over 500 ms and removes the view from the overlay. Horizontal motion is linear while
 * vertical motion accelerates, so the path bends into a curve instead of a straight line. The view
 * passed in must not already have a parent, since addView is called on it.
 */
package com.talrolor.takeaway.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * <p>Description:添加到购物车球型动画</p>
 */
public class BezierUtils {
    /**
     * @param v         需要移动的view
     * @param start     View的起始坐标点坐标
     * @param viewGroup 动画层
     * @param endView   要移动到的目的地
     */
    public static void setAnim(final View v, int[] start, final ViewGroup viewGroup, final View endView) {
        // The view has to be in the overlay before startAnimation below, or there is nothing on
        // screen to animate.
        addViewToAnimLayout(viewGroup, v, start);
        // start holds window coordinates. createAnim measures the distance from them to the end
        // view's window location.
        Animation set = createAnim(start[0], start[1], endView);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shown on start and hidden when the flight ends. The view is removed from the
                // overlay 100 ms after the flight ends.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                //在此添加购物车“+”变大变小的动画
                final ObjectAnimator scaleX = new ObjectAnimator();
                // X and Y are scaled from the same 0.8 start, so the target grows back evenly.
                final ObjectAnimator oa = ObjectAnimator.ofFloat(endView, "scaleX", 0.8F, 1.0F);//0.8是缩小到0.8，1是恢复到1
                final ObjectAnimator scaleY = new ObjectAnimator();
                final ObjectAnimator oaa = ObjectAnimator.ofFloat(endView, "scaleY", 0.8F, 1.0F);
                oa.setInterpolator(new AccelerateInterpolator());
                oaa.setInterpolator(new AccelerateInterpolator());
                AnimatorSet set = new AnimatorSet();
                // play().with() runs both axes at the same time, and the 500 ms duration set next
                // applies to both.
                set.play(oa).with(oaa);
                set.setDuration(500);
                set.start();

                // new Handler() binds to the calling thread's looper, which is the UI thread here,
                // so removeView runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(v);//移除该View,不然会一直存在view中
                    }
                }, 100);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(set);
    }

    /**
     * Only y is corrected by the overlay's window offset. x is used as given, which assumes the
     * overlay's left edge sits at window x 0. Example: start (200, 900) with the overlay at window
     * y 75 places the view at (200, 825).
     */
    private static void addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {//添加到动画层,跟踪view
        int x = location[0];
        int y = location[1];
        int[] loc = new int[2];
        vg.getLocationInWindow(loc);
        view.setX(x);
        view.setY(y - loc[1]);
        vg.addView(view);
    }

    // 计算动画
    public static Animation createAnim(int startX, int startY, View endView) {
        // Example: start (200, 900) and a cart at window (50, 1700) give an X translation of 0 to
        // -150 and a Y translation of 0 to 800, while alpha fades from 1 to 0.5.
        int[] end_location = new int[2];
        endView.getLocationInWindow(end_location);// 购物车的坐标
        // false means the set does not share one interpolator, so each child keeps its own.
        AnimationSet set = new AnimationSet(false);
        Animation translateAnimationX = new TranslateAnimation(0, end_location[0] - startX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        // Accelerating on Y only makes the view fall slowly at first and then faster, which bends
        // the path.
        Animation translateAnimationY = new TranslateAnimation(0, 0, 0, end_location[1] - startY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        set.addAnimation(translateAnimationX);//抛物线动画路线
        set.addAnimation(translateAnimationY);
        set.addAnimation(alphaAnimation);
        // Set on the AnimationSet, so all three children run for 500 ms together.
        set.setDuration(500);
        return set;
    }


}
