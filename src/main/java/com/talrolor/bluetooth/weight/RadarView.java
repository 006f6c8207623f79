/*
 * Draws a radar in a square: three rings around the centre and a 45-degree wedge that turns while
 * the view is running. start posts a runnable that advances the angle, redraws and reposts itself
 * every 50 ms; stop clears the flag and drops the pending post. setViewSize fixes the measured
 * size, and detaching from the window stops the sweep.
 */
package com.talrolor.bluetooth.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan screen's radar: rings and a sweep that turns while scanning.
 */
public class RadarView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewSize;
    private float angle;
    private boolean running;

    /**
     * Each run moves the wedge 6 degrees, so one full turn takes 60 runs at 50 ms, 3 seconds.
     */
    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle in 0 to 354, e.g. 354 + 6 becomes 0.
            angle = (angle + 6) % 360;
            invalidate();
            // The runnable reposts itself only while running, so clearing the flag ends the loop
            // after the current frame.
            if (running) {
                postDelayed(this, 50);
            }
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#1DB4A3"));
        sweepPaint.setColor(Color.parseColor("#661DB4A3"));
    }

    /** The side of the square the radar is drawn in, in pixels. */
    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
        requestLayout();
    }

    public void start() {
        // The guard stops a second start from posting a second loop, which would double the speed.
        if (!running) {
            running = true;
            post(sweep);
        }
    }

    public void stop() {
        running = false;
        // Pending posts are removed as well, so no frame runs after stop.
        removeCallbacks(sweep);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size of 0 or less leaves measuring to the normal rules; a positive size forces a
        // square of that side.
        if (viewSize > 0) {
            setMeasuredDimension(viewSize, viewSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is the smaller half side, so the rings fit a non-square view, e.g. 200 by 300
        // gives r = 100.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // Rings at a third, two thirds and the whole radius, e.g. 33.3, 66.7 and 100 for r =
            // 100.
            canvas.drawCircle(cx, cy, r * i / 3f, ringPaint);
        }
        // useCenter true joins the arc to the centre, so the 45-degree sweep is drawn as a filled
        // wedge starting at the current angle.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 45, true, sweepPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ensures the self-posting runnable does not keep running once the view
        // leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
