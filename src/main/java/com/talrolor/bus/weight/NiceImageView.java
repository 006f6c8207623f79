/*
 * Draws the image and then a rectangular border over it, one display pixel per density unit wide.
 * The border is transparent until setBorderColor gives it a colour and triggers a redraw.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image with a coloured border drawn around it.
 */
public class NiceImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp in pixels, e.g. 3.0 on a density-3 screen.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Colour 0 is fully transparent, so no border shows until setBorderColor is called.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the border lies on top of it.
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke, so the whole line stays inside the view; a
        // stroke centred on the edge would lose its outer half, e.g. a width of 3 gives an inset
        // of 1.5.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
