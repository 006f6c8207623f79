/*
 * A row of five star images that acts as a rating control. setStar clamps the value and tints gray
 * every star past the rounded rating. When the bar itself is clickable, a tap on a star sets the
 * rating to that star's 1-based index and passes it to the single listener.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars; setStar fills as many as the rating, and when clickable a tap on a star sets the
 * rating and tells the listener.
 */
public class MyRatingBar extends LinearLayout {
    private static final int COUNT = 5;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is 16dp square, converted to pixels for this display.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            ImageView image = new ImageView(context);
            image.setImageResource(android.R.drawable.btn_star_big_on);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stars' own click listeners make them clickable regardless, so this check
                    // on the bar decides whether taps count.
                    if (isClickable()) {
                        setStar(index + 1);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(star);
                        }
                    }
                }
            });
            addView(image, new LayoutParams(size, size));
        }
        // Starts with every star grayed.
        setStar(0);
    }

    public void setStar(float star) {
        // Clamped to 0..5, so setStar(7) stores 5 and setStar(-1) stores 0.
        this.star = Math.max(0, Math.min(COUNT, star));
        for (int i = 0; i < COUNT; i++) {
            ImageView image = (ImageView) getChildAt(i);
            // Uses Math.round, so 2.5 lights three stars and 2.4 lights two, while getStar still
            // returns the unrounded value.
            if (i < Math.round(this.star)) {
                image.clearColorFilter();
            } else {
                image.setColorFilter(Color.LTGRAY);
            }
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
