/*
 * Plays a circular reveal on a view when an Activity opens and a shrinking circle before it
 * closes, centred on coordinates passed in the launching Intent. The constructor hides the view
 * and waits for layout, then reveals it. unRevealActivity reuses the stored centre and finishes
 * the activity when the animation ends. Below API 21 no animation runs: the view is shown at once
 * and closing finishes the activity directly.
 */
package com.talrolor.ecard.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

public class RevealAnimation {
    private final View mView;
    /**
     * Duration in milliseconds, shared by the opening and closing animations.
     */
    private long timeAnimation = 500;
    /**
     * Intent extra keys for the reveal centre; both must be present for the animation to run.
     */
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    //    系转形动画-X
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";
    //    系转形动画-Y
    private int revealX;
    //    系转形动画-X转换值
    private int revealY;
    //    系转形动画-Y转换值
    private Activity mActivity;

    public RevealAnimation(View view, Intent intent, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
        // The reveal needs API 21 and both extras; otherwise the view is simply made visible and
        // no reveal is scheduled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            view.setVisibility(View.INVISIBLE);

            revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);

            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Width and height are zero until layout, so the reveal starts from the
                // global-layout callback, and the listener removes itself so later layouts do not
                // restart it.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void revealActivity(int x, int y) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // The radius is 1.1 times the longer side; for a 1080 by 1920 view that is 1920 × 1.1
            // = 2112.
            float finalRadius = (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(mView, x, y, 0, finalRadius);
            circularReveal.setDuration(timeAnimation);
            circularReveal.setInterpolator(new AccelerateInterpolator());
            // Made visible just before starting, so the view appears growing from radius 0 instead
            // of at full size.
            mView.setVisibility(View.VISIBLE);
            circularReveal.start();
        } else {
            mActivity.finish();
        }
    }

    public void unRevealActivity() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            mActivity.finish();
        } else {
            float reverseRadius = (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);//当前为1.1
            // Shrinks from the full radius to 0 around revealX and revealY, which stay 0 when the
            // extras were absent, so the circle then closes towards the top-left corner.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(mView, revealX, revealY, reverseRadius, 0);
            circularReveal.setDuration(timeAnimation);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden at the end so the view is not drawn at full size again, and
                    // overridePendingTransition(0, 0) turns off the system exit animation after
                    // finish.
                    mView.setVisibility(View.INVISIBLE);
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            });
            circularReveal.start();
        }
    }
}
