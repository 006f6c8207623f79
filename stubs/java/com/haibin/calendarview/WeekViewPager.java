/* Stand-in for haibin CalendarView 3.6 WeekViewPager: pages the weeks of the calendar's range, shown when the CalendarLayout is shrunk (only the members this app calls). */
package com.haibin.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * This stub is empty, and its pages come from CalendarView; the library's WeekViewPager builds its
 * own week pages.
 */
public class WeekViewPager extends ViewPager {

    public WeekViewPager(Context context) {
        super(context);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
