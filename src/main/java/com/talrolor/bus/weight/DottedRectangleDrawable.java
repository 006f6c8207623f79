/*
 * Strokes a dashed rectangle around its bounds in the day's colour from CardViewBg. The paint and
 * path are built once, and the path is refilled on every draw.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class DottedRectangleDrawable extends Drawable {
    private Paint paint;
    private Path path;
    public DottedRectangleDrawable(Context context){
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);//线的宽度
        paint.setColor(CardViewBg.getColor(context));
        // Dashes are 8 px long with 8 px gaps and start with no phase offset.
        paint.setPathEffect(new DashPathEffect(new float[] { 8, 8}, 0));
        path = new Path();
    }
    @Override
    public void draw(Canvas canvas) {
        int r_width=getBounds().width();
        int r_height=getBounds().height();
        float a_float=getBounds().left;
        float b_float=getBounds().top;
        // The path is reset first so that a redraw after a bounds change does not add a second
        // rectangle.
        path.reset();
        // Right and bottom are rebuilt as left plus width and top plus height. The stroke is
        // centred on this outline, so half of its 4 px width falls outside the bounds.
        path.addRect(a_float, b_float, r_width+a_float, r_height+b_float, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reports itself as translucent because only the outline is painted and the inside stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
