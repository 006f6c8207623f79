/*
 * Evaluates a quadratic Bézier curve from the animation's start point to its end point, bending
 * toward the control point given at construction; each call returns a new PointF.
 */
package com.talrolor.takeaway.tools;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF point) {
        mControllPoint = point;
    }

    @Override
    public PointF evaluate(float t, PointF pointF, PointF t1) {
        PointF pointFTmp = new PointF();

        // 代入公式即可
        pointFTmp.x = (1 - t) * (1 - t) * pointF.x + 2 * t * (1 - t) * mControllPoint.x + t * t * t1.x;
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25 for the start, control and end points.
        pointFTmp.y = (1 - t) * (1 - t) * pointF.y + 2 * t * (1 - t) * mControllPoint.y + t * t * t1.y;

        return pointFTmp;
    }
}
