package com.cylato.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * A month calendar from today to the end of the controller's last year. In single mode each tap
 * reports that day; otherwise two taps report a range.
 */
public class DayPickerView extends CalendarView {
    private DatePickerController controller;
    private boolean single;
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (controller == null) {
                    return;
                }
                if (single) {
                    controller.onDayOfMonthSelected(year, month, dayOfMonth);
                    return;
                }
                SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay(year, month, dayOfMonth);
                if (selectedDays.getFirst() == null || selectedDays.getLast() != null) {
                    selectedDays = new SimpleMonthAdapter.SelectedDays<>();
                    selectedDays.setFirst(day);
                } else {
                    selectedDays.setLast(day);
                    controller.onDateRangeSelected(selectedDays);
                }
            }
        });
    }

    public void setController(DatePickerController controller) {
        this.controller = controller;
        Calendar today = Calendar.getInstance();
        setMinDate(today.getTimeInMillis() - 1000);
        Calendar end = Calendar.getInstance();
        end.set(controller.getMaxYear(), Calendar.DECEMBER, 31);
        setMaxDate(end.getTimeInMillis());
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
