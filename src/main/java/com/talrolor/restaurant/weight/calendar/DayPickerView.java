/*
 * Wraps the platform CalendarView and turns its date-change callbacks into DatePickerController
 * calls. setController bounds the calendar and enables reporting; until it is called, taps are
 * ignored. In range mode, mSelectedDays holds a pending first day between taps, and the tap after
 * a complete range starts a new one.
 */
package com.talrolor.restaurant.weight.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * Month calendar from today to the end of the controller's last year. In single mode each tapped
 * day is reported; otherwise two taps report a range.
 */
public class DayPickerView extends CalendarView {
    private DatePickerController mController;
    private boolean mSingle;
    /**
     * Pending range between taps. It is replaced by a fresh object when a new range starts, so a
     * range already handed to the controller is not changed afterwards.
     */
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> mSelectedDays = new SimpleMonthAdapter.SelectedDays<>();

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (mController == null) {
                    return;
                }
                if (mSingle) {
                    // month arrives as CalendarView gives it, zero-based, so January is 0.
                    mController.onDayOfMonthSelected(year, month, dayOfMonth);
                    return;
                }
                SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay(year, month, dayOfMonth);
                // Starts a new range when none is pending or the last one is complete. For
                // example, taps on 3, 7 and 9 report (3, 7) and then leave 9 pending. Days are
                // stored in tap order, so tapping an earlier second day gives a first that is
                // later than last.
                if (mSelectedDays.getFirst() == null || mSelectedDays.getLast() != null) {
                    mSelectedDays = new SimpleMonthAdapter.SelectedDays<>();
                    mSelectedDays.setFirst(day);
                } else {
                    mSelectedDays.setLast(day);
                    mController.onDateRangeSelected(mSelectedDays);
                }
            }
        });
    }

    public void setController(DatePickerController controller) {
        mController = controller;
        Calendar end = Calendar.getInstance();
        // The maximum is December 31 of getMaxYear, keeping the current time of day from
        // getInstance.
        end.set(controller.getMaxYear(), Calendar.DECEMBER, 31);
        setMaxDate(end.getTimeInMillis());
        // The minimum is one second before now, which makes today the earliest selectable day.
        setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
    }

    /**
     * mSingle is read on each tap, so switching mode mid-range leaves any pending first day in
     * mSelectedDays.
     */
    public void setSingle(boolean single) {
        mSingle = single;
    }
}
