/*
 * Lets the user pick one day and returns it to the calling screen as a formatted string. The
 * picker is put in single-day mode and reports back through the DatePickerController callbacks.
 * Each pick updates the title and the pending result. The confirm button sends that result back
 * under IntentBean.CALENDAR_RESULT and closes the screen.
 */
package com.talrolor.restaurant.ui.reservation.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.time.CalendarUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.weight.calendar.DatePickerController;
import com.talrolor.restaurant.weight.calendar.DayPickerView;
import com.talrolor.restaurant.weight.calendar.SimpleMonthAdapter;

import java.util.Calendar;

public class CalendarActivity extends BaseFrameActivity implements DatePickerController {
    public static int RESULTCODE = 0;
    DayPickerView mDayPickerView;
    private Button mButton;
    /**
     * Value sent back on confirm. initToolsbar seeds it with today's date, so confirming without a
     * pick still returns a value.
     */
    private String result;

    @Override
    public void onClick(View v) {
        // Only the confirm button finishes the screen. It is registered in setListener, so the
        // last value written to result is what the caller gets.
        if (v.getId() == R.id.button) {
            Intent in = new Intent();
            in.putExtra(IntentBean.CALENDAR_RESULT, result);
            setResult(RESULTCODE, in);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initView() {
        mDayPickerView = (DayPickerView)findViewById(R.id.res_day_picker);
        mButton = findViewById(R.id.button);
        mDayPickerView.setController(this);
        mDayPickerView.setSingle(true);
    }

    @Override
    public void initToolsbar() {
        // Today's date fills both the title and the default result before any day is picked.
        result = CalendarUtils.currentYYYYMMDD1();
        setTitle(result);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }

    @Override
    public int getMaxYear() {
        // Reports the year after the current one as the latest year the picker may offer.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // month comes in zero-based, so month < 9 means a displayed month below 10, which gets a
        // leading zero. For example, month 2 and day 5 build year + "年03月05".
        result = month < 9 ? year + "年0" + (month + 1) : year + "年" + (month + 1);
        result = day < 10 ? result + "月0" + day : result + "月" + day;
        // The title shows the same date without zero padding, for example "…年3月5".
        setTitle(year + "年" + (month + 1) + "月" + day);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }
}
