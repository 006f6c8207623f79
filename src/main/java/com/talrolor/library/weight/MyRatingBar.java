/*
 * A horizontal row of five star images that shows a score and, while clickable, lets a touch set
 * it. setStar clamps the score to 0–5 and greys every star past the rounded count. onTouchEvent
 * maps the touch x position to a star number and calls setStar. It tells the listener only when
 * the new value differs from the stored one.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 五星评分：setStar 显示分数（支持半星取整），可点击时点第几颗星就是几分
 */
public class MyRatingBar extends LinearLayout {
    /**
     * Also the upper bound for clamped scores and the divisor that turns touch position into a
     * star number.
     */
    private static final int STAR_COUNT = 5;
    private float starCount;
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
        setClickable(true);//评分可点；只显示的条由调用方 setClickable(false)
        // Stars are 16dp squares, with a quarter of that as the gap to the next star.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            star.setLayoutParams(lp);
            star.setImageResource(android.R.drawable.btn_star_big_on);
            addView(star);
        }
        // Every star starts greyed until a score is set.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getStar() {
        return starCount;
    }

    public void setStar(float count) {
        // The clamped value is stored as is, so getStar can return a fraction such as 3.4. The
        // display uses Math.round, so 3.4 lights 3 stars and 3.5 lights 4.
        starCount = Math.max(0, Math.min(STAR_COUNT, count));
        int full = Math.round(starCount);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.clearColorFilter();
            } else {
                star.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Before layout the width is 0, so 1 is used to keep the division below from dividing
            // by zero.
            int width = getWidth() <= 0 ? 1 : getWidth();
            // Each fifth of the width is one star: on a 200px bar, x=90 gives ceil(2.25)=3. A
            // touch at x=0 gives 0, which the next line raises to 1.
            float count = (float) Math.ceil(event.getX() * STAR_COUNT / width);
            count = Math.max(1, Math.min(STAR_COUNT, count));
            if (count != starCount) {
                setStar(count);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(count);
                }
            }
        }
        // All events are consumed while clickable, so the MOVE and UP events of the same gesture
        // keep arriving here.
        return true;
    }
}
