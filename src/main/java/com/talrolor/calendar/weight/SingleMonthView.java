/*
 * Draws each day cell of the library's MonthView grid: a filled circle behind the selected day, a
 * ring around scheme days, and the day number or a fixed label for today. onPreviewHook sets the
 * radius and stroke style that both circle-drawing methods then read.
 */
package com.talrolor.calendar.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SingleMonthView extends MonthView {
    private int mRadius;

    public SingleMonthView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply, so the radius steps down: a shorter side of
        // 100 gives 40, and 52 gives 20.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes scheme days show an outlined ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Days from neighbouring months shown in the grid get no circle.
        if (calendar.isCurrentMonth()) {
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (calendar.isCurrentMonth()) {
            canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        String day = "今天";

        // Today always uses mCurDayTextPaint and other-month days mOtherMonthTextPaint. Otherwise
        // a selected day also uses mCurDayTextPaint, a scheme day mSchemeTextPaint and a plain day
        // mCurMonthTextPaint.
        if (isSelected) {
            canvas.drawText(calendar.isCurrentDay() ? day : String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurDayTextPaint : mOtherMonthTextPaint);
        } else if (hasScheme) {
            canvas.drawText(calendar.isCurrentDay() ? day : String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(calendar.isCurrentDay() ? day : String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel, so 10 dip at density 2.75 gives
        // 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
