/*
 * Callback contract that reports a picked day or a selected day range, and supplies a year limit.
 */
package com.talrolor.restaurant.weight.calendar;

public interface DatePickerController {

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    int getMaxYear();

}
