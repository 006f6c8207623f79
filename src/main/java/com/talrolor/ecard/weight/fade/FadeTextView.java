/*
 * Runs a two-second animator from 0 to 1. On each frame it rebuilds the text with one colour span
 * per character, whose alpha follows a moving front, so the characters appear left to right. At
 * the end the plain text is set again, dropping the spans, and the listener held by HTextView is
 * told.
 */
package com.talrolor.ecard.weight.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.talrolor.ecard.weight.fade.base.HTextView;

/**
 * Fades its text in character by character, then tells the listener.
 */
public class FadeTextView extends HTextView {
    private static final long DURATION = 2000;

    public FadeTextView(Context context) {
        super(context);
    }

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateText(final CharSequence text) {
        // The colour is read once, so every character fades up to the text colour the view had
        // when animateText was called.
        final int color = getCurrentTextColor();
        final int n = text.length();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scaling by n + 1 brings the last character to full alpha by the end. For
                // example, n = 4 at value 0.5 gives progress 2.5: characters 0 and 1 are opaque, 2
                // is half, and 3 is clear.
                float progress = (float) animation.getAnimatedValue() * (n + 1);
                SpannableString shown = new SpannableString(text);
                for (int i = 0; i < n; i++) {
                    float alpha = Math.max(0f, Math.min(1f, progress - i));
                    // Only alpha is scaled, from the colour's own alpha, so a half-transparent
                    // text colour never fades past half.
                    int c = Color.argb((int) (alpha * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
                    shown.setSpan(new ForegroundColorSpan(c), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(shown);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(text);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(FadeTextView.this);
                }
            }
        });
        animator.start();
    }
}
