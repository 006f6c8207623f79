/*
 * Draws a filled circle that is centred in the view and as wide as the shorter side, in a colour
 * kept in one paint that setBackgroundColor changes.
 */
package com.talrolor.imagemap.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot: draws a filled circle in the colour given to setBackgroundColor.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting colour of the circle, used until setBackgroundColor is first called.
        paint.setColor(Color.parseColor("#FF1DB4A3"));
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the circle's paint and not to the view's background, so the area
        // around the circle stays as it was; invalidate makes onDraw run again with the new
        // colour.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a view 40 wide and 30 high, the radius is 15 and the centre is at (20, 15).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
