/* Stand-in for haibin CalendarView 3.6 CalendarLayout: holds a CalendarView and the content under it; shrink() folds the month to the selected day's week (only the members this app calls). */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        return null;
    }

    public boolean shrink() {
        CalendarView calendarView = calendarView();
        if (calendarView == null) return false;
        // This stub switches to the week row at once; the library's CalendarLayout animates the
        // fold.
        calendarView.showWeeks(true);
        return true;
    }
}
