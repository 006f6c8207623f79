package com.cylato.widget.calendar;

/**
 * What a DayPickerView tells its screen: the day picked (month zero-based), or a range of days,
 * and how far ahead it may show.
 */
public interface DatePickerController {

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    int getMaxYear();
}
