/*
 * A horizontal, determinate ProgressBar fixed to the range 0-100 that draws its current progress
 * as centred percentage text over the bar.
 */
package com.example.aranya_appuptate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal download bar (0-100) with its percentage written over it.
 */
public class NumberProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp in pixels, using the scaled density so the text follows the user's font size
        // setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the middle by half the glyph height.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Shows the raw progress with a % sign; this equals a percentage only because max is 100.
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, textPaint);
    }
}
