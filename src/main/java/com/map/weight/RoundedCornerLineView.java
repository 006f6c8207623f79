/*
 * Draws a filled rounded rectangle across the full view width, with height, corner radius and
 * colour taken from XML attributes or setters. init reads the attributes once and builds the Paint
 * that onDraw reuses; onDraw reads lineHeight, radius and paint at every draw, so setter changes
 * appear on the next redraw.
 */
package com.map.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.map.R;

public class RoundedCornerLineView extends View {
    private int radius;
    private int lineHeight;
    private int lineColor;

    private Paint paint;

    public RoundedCornerLineView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public RoundedCornerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public RoundedCornerLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        // 加载自定义属性attrs
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundedCornerLineView, defStyle, defStyleRes);
        // Defaults when an attribute is absent: radius 50 px, height 200 px and black.
        radius = a.getDimensionPixelSize(
                R.styleable.RoundedCornerLineView_radius,50);
        lineHeight = a.getDimensionPixelSize(
                R.styleable.RoundedCornerLineView_lineHeight,200);
        lineColor = a.getColor(
                R.styleable.RoundedCornerLineView_lineColor,
                Color.BLACK);
        a.recycle();               // 必须调用，回收资源

        // 用自定义属性值配置画笔paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
    }
    /**
     * The paint is updated directly because onDraw draws with paint, not lineColor; nothing calls
     * invalidate, so the new colour shows at the next redraw.
     */
    public void setLineColor(int lineColor){
        this.lineColor = lineColor;
        paint.setColor(lineColor);
    }

    /**
     * Only the drawn height changes: onMeasure ignores lineHeight, so the view's measured height
     * stays the same.
     */
    public void setLineHeight(int lineHeight){
        this.lineHeight = lineHeight;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle's height comes from lineHeight, not the view height. A lineHeight larger
        // than the view is clipped at the bottom edge, and a smaller one leaves the rest of the
        // view empty.
        RectF rectF = new RectF(0,0,getWidth(),lineHeight);
        canvas.drawRoundRect(rectF,radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever the mode, so wrap_content takes all the height the parent
        // offers; the width falls back to getDefaultSize with a minimum of 0.
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                defaultHeight);
    }
}
