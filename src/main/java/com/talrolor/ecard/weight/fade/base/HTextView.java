/*
 * Base for animated text views: subclasses implement animateText and call the stored listener when
 * done, as FadeTextView does when its animator ends.
 */
package com.talrolor.ecard.weight.fade.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that brings its text in with an animation.
 */
public abstract class HTextView extends TextView {
    /**
     * The listener may be null, so subclasses must check before calling it.
     */
    protected AnimationListener animationListener;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public abstract void animateText(CharSequence text);
}
