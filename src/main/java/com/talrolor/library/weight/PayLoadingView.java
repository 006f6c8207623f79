/*
 * Draws a spinning 270° arc while loading, and a full circle with a tick or a cross once a result
 * is shown. startLoading restarts a ValueAnimator that feeds the arc's start angle and redraws on
 * each frame. showResult stops the animator, switches state and colour, and redraws. onDraw uses
 * state to choose what to paint, and isSuccess reads it.
 */
package com.talrolor.library.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付结果动画：转圈加载，showResult 后画对勾（成功）或叉（失败）
 */
public class PayLoadingView extends View {
    /**
     * The view starts in LOADING, but nothing turns until startLoading runs, so the arc stays
     * still at angle 0.
     */
    private static final int LOADING = 0, SUCCESS = 1, FAIL = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = LOADING;
    private float startAngle;
    private ValueAnimator animator;

    public PayLoadingView(Context context) {
        this(context, null);
    }

    public PayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1DB4A3"));
    }

    /** 开始转圈 */
    public void startLoading() {
        state = LOADING;
        paint.setColor(Color.parseColor("#1DB4A3"));
        // Cancelling the previous animator keeps two animators from driving startAngle at once
        // when startLoading is called again.
        if (animator != null) {
            animator.cancel();
        }
        // One turn from 0 to 360 degrees each second, repeating until showResult or detaching
        // cancels it.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            startAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** 停止转圈，显示成功或失败 */
    public void showResult(boolean success) {
        if (animator != null) {
            animator.cancel();
        }
        state = success ? SUCCESS : FAIL;
        paint.setColor(success ? Color.parseColor("#1DB4A3") : Color.parseColor("#F25C5C"));
        invalidate();
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep invalidating a view that is no longer
        // attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = paint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke is not clipped at the view's edges.
        rect.set(s, s, w - s, h - s);
        if (state == LOADING) {
            canvas.drawArc(rect, startAngle, 270, false, paint);
            return;
        }
        canvas.drawArc(rect, 0, 360, false, paint);
        if (state == SUCCESS) {
            // Tick and cross end points are fractions of width and height, so the marks scale with
            // the view.
            canvas.drawLine(w * 0.28f, h * 0.52f, w * 0.45f, h * 0.68f, paint);
            canvas.drawLine(w * 0.45f, h * 0.68f, w * 0.74f, h * 0.36f, paint);
        } else {
            canvas.drawLine(w * 0.34f, h * 0.34f, w * 0.66f, h * 0.66f, paint);
            canvas.drawLine(w * 0.66f, h * 0.34f, w * 0.34f, h * 0.66f, paint);
        }
    }
}
