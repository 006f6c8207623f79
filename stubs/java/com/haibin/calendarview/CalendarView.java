/* Stand-in for haibin CalendarView 3.6 CalendarView: a week-day bar over a pager of month grids (and of week
   rows once its CalendarLayout shrinks), within a date range, with marked days, single selection and the
   select, intercept, month and year listeners (only the members this app calls). */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * The week bar is fixed here, starting on Sunday; the library's CalendarView builds its week
     * bar to follow the week start set on the view.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthViewPager monthPager;
    private final WeekViewPager weekPager;
    private final String monthViewClass;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar min = Calendar.of(1971, 1, 1);
    private Calendar max = Calendar.of(2055, 12, 31);
    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    Calendar selected;
    private int shownYear;
    private int shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // Only the month view class is read here; the library's CalendarView also takes its
        // colours, date range, item height, week start and its week and week-bar view classes from
        // these attributes.
        monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        a.recycle();
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            TextView day = new TextView(context);
            day.setText(name);
            day.setGravity(Gravity.CENTER);
            weekBar.addView(day, new LayoutParams(0, (int) (32 * getResources().getDisplayMetrics().density), 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthPager = new MonthViewPager(context);
        monthPager.setId(R.id.vp_month);
        addView(monthPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6 * 48 * getResources().getDisplayMetrics().density)));
        weekPager = new WeekViewPager(context);
        weekPager.setId(R.id.vp_week);
        weekPager.setVisibility(GONE);
        addView(weekPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(min.getYear() + (min.getMonth() - 1 + position) / 12, (min.getMonth() - 1 + position) % 12 + 1);
            }
        });
        selected = clamp(today);
        build();
    }

    // range, pages and days

    private int monthCount() {
        return (max.getYear() - min.getYear()) * 12 + max.getMonth() - min.getMonth() + 1;
    }

    private int monthIndex(Calendar c) {
        return (c.getYear() - min.getYear()) * 12 + c.getMonth() - min.getMonth();
    }

    private static java.util.Calendar sundayOnOrBefore(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        return c;
    }

    private int weekCount() {
        return weekIndex(max) + 1;
    }

    private int weekIndex(Calendar c) {
        long start = sundayOnOrBefore(min.getYear(), min.getMonth(), min.getDay()).getTimeInMillis();
        long days = Math.round((c.getTimeInMillis() - start) / 86400000.0);
        return (int) (days / 7);
    }

    private List<Calendar> days(java.util.Calendar from, int count, int month) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar day = Calendar.of(from);
            day.setCurrentMonth(month == 0 || day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            days.add(day);
            from.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private MonthView createMonthView() {
        if (monthViewClass != null) {
            try {
                return (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("cannot create month view " + monthViewClass, e);
            }
        }
        return new DefaultMonthView(getContext());
    }

    private abstract class DaysAdapter extends PagerAdapter {
        abstract List<Calendar> page(int position);

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Week pages are drawn by the month view class here as well; the library's
            // CalendarView draws them with a separate week view class.
            MonthView view = createMonthView();
            view.setup(CalendarView.this, page(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void build() {
        monthPager.setAdapter(new DaysAdapter() {
            @Override
            public int getCount() {
                return monthCount();
            }

            @Override
            List<Calendar> page(int position) {
                int year = min.getYear() + (min.getMonth() - 1 + position) / 12;
                int month = (min.getMonth() - 1 + position) % 12 + 1;
                return days(sundayOnOrBefore(year, month, 1), 42, month);
            }
        });
        weekPager.setAdapter(new DaysAdapter() {
            @Override
            public int getCount() {
                return weekCount();
            }

            @Override
            List<Calendar> page(int position) {
                java.util.Calendar from = sundayOnOrBefore(min.getYear(), min.getMonth(), min.getDay());
                from.add(java.util.Calendar.DAY_OF_MONTH, position * 7);
                return days(from, 7, 0);
            }
        });
        shownYear = 0;
        showMonthOf(selected != null ? selected : clamp(today));
    }

    private Calendar clamp(Calendar c) {
        return c.compareTo(min) < 0 ? min : c.compareTo(max) > 0 ? max : c;
    }

    private boolean inRange(Calendar c) {
        return c.compareTo(min) >= 0 && c.compareTo(max) <= 0;
    }

    private void showMonthOf(Calendar c) {
        int index = monthIndex(c);
        if (monthPager.getCurrentItem() == index) {
            onMonthShown(c.getYear(), c.getMonth());
        } else {
            monthPager.setCurrentItem(index, false);
        }
        weekPager.setCurrentItem(weekIndex(c), false);
    }

    /** A new month is on screen: tell the listeners, and select its first day unless the selection is in it. */
    private void onMonthShown(int year, int month) {
        boolean yearChanged = year != shownYear;
        boolean monthChanged = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
        if (selected == null || selected.getYear() != year || selected.getMonth() != month) {
            Calendar first = clamp(year == today.getYear() && month == today.getMonth() ? today : Calendar.of(year, month, 1));
            if (interceptListener == null || !interceptListener.onCalendarIntercept(first)) {
                select(first, false);
            }
        }
        refresh();
    }

    Calendar schemeOf(Calendar day) {
        return schemes.get(day.toString());
    }

    private void select(Calendar day, boolean isClick) {
        Calendar chosen = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        chosen.setCurrentMonth(true);
        chosen.setCurrentDay(chosen.equals(today));
        Calendar scheme = schemeOf(chosen);
        if (scheme != null) {
            chosen.setScheme(scheme.getScheme());
            chosen.setSchemeColor(scheme.getSchemeColor());
        }
        selected = chosen;
        refresh();
        if (selectListener != null) selectListener.onCalendarSelect(chosen, isClick);
    }

    void onDayClick(Calendar day) {
        if (!inRange(day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            showMonthOf(day);
        }
        select(day, true);
    }

    private void refresh() {
        for (ViewGroup pager : new ViewGroup[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
    }

    void showWeeks(boolean weeks) {
        if (selected != null) weekPager.setCurrentItem(weekIndex(selected), false);
        weekPager.setVisibility(weeks ? VISIBLE : GONE);
        monthPager.setVisibility(weeks ? GONE : VISIBLE);
    }

    // what the app calls

    /** Limits the days that can be shown and picked; the app passes false as the last argument, which this stand-in does not use. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay, boolean unused) {
        min = Calendar.of(minYear, minYearMonth, minYearDay);
        max = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        if (selected != null && !inRange(selected)) selected = clamp(selected);
        build();
    }

    public void setMonthViewScrollable(boolean scrollable) {
        monthPager.scrollable = scrollable;
    }

    /** Marks days; keys are each Calendar's toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    public void clearSingleSelect() {
        selected = null;
        refresh();
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = Calendar.of(year, month, day);
        if (!inRange(target)) return;
        selected = target;
        showMonthOf(target);
        select(target, false);
    }

    public void setSelectedCalendar(Calendar calendar) {
        scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    public void scrollToPre() {
        ViewPager pager = weekPager.getVisibility() == VISIBLE ? weekPager : monthPager;
        if (pager.getCurrentItem() > 0) pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    public void scrollToNext() {
        ViewPager pager = weekPager.getVisibility() == VISIBLE ? weekPager : monthPager;
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /** Also reports the day selected now. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null && inRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }
}
