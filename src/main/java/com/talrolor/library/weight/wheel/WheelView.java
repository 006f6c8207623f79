/*
 * Draws a list of strings as a wheel five rows tall, with the selected item centred between two
 * divider lines, and moves the selection while the finger drags. selectedIndex and offset are
 * shared state: onTouchEvent changes them, onDraw places every row from them, and updateData
 * resets both. Listeners get the final index only when the finger lifts or the gesture is
 * cancelled, never during the drag.
 */
package com.talrolor.library.weight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动，松手停在最近的一项，中间一项为选中项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private final List<OnItemSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    /**
     * Pixel shift of the rows away from their resting place during a drag. It is reset to 0 on
     * release, so the wheel snaps back onto the selected row.
     */
    private float offset;
    /**
     * Y of the previous touch event, so that each move adds only the distance travelled since the
     * last one.
     */
    private float lastY;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#E9E9E9"));
    }

    public void updateData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * One fifth of the view's height once it has been laid out. Before that it falls back to 40dp,
     * the same row height that onMeasure uses for its preferred size.
     */
    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five 40dp rows, for example 600 px at density 3.0. resolveSize
        // lets an exact or at-most parent spec override it.
        int height = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Every half row of drag moves the selection one step and takes a full row back
                // off offset. For example, with h = 120 and a 200 px drag down, the index drops by
                // 2 and offset ends at -40. At the first or last item the loops stop, so offset
                // keeps growing and the rows follow the finger until release.
                while (offset > h / 2 && selectedIndex > 0) {
                    offset -= h;
                    selectedIndex--;
                }
                while (offset < -h / 2 && selectedIndex < items.size() - 1) {
                    offset += h;
                    selectedIndex++;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps back to the selected row and reports it even if the index did not
                // change. With no items, no listener is called.
                offset = 0;
                invalidate();
                if (!items.isEmpty()) {
                    for (OnItemSelectedListener listener : listeners) {
                        listener.onItemSelected(selectedIndex);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // Rows sit one h apart around the centre, shifted by the drag offset. Rows lying more
            // than one row outside the view are skipped.
            float y = centerY + (i - selectedIndex) * h + offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // drawText takes the baseline, so subtracting half of descent plus ascent centres the
            // glyphs vertically on y.
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
