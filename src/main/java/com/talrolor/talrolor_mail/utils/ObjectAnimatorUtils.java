/*
 * Static helpers that start property animations on a view: one slides it 100 pixels up over 2
 * seconds and reports to a caller-given listener, the other fades it from opaque to transparent
 * over 2 seconds and hands back the running animator.
 */
package com.talrolor.talrolor_mail.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ObjectAnimatorUtils {


    public static void startPopsAnimTrans(View view, Animator.AnimatorListener animatorListener) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // Moves translationY from 0 to -100 pixels, upward on screen; the listener gets the start
        // and end callbacks.
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationY", 0f, -100);
        animX.setDuration(2000);
        animX.addListener(animatorListener);
        animX.start();
    }

    public static ObjectAnimator alphaView(View propertyValue) {
        // Started before it is returned, so the caller can only cancel it or attach listeners
        // after it is already running.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(propertyValue, "alpha", 1f, 0f);
        objectAnimator.setDuration(2000);
        objectAnimator.start();
        return objectAnimator;
    }

}
