/*
 * Lets the user pick one day and hands it back to the calling screen. The day picker reports
 * choices through the controller methods implemented here, which keep result and the title bar in
 * step. result starts from CalendarUtils.currentYYYYMMDD1() in initToolsbar. The button returns
 * whatever result holds in the CALENDAR_RESULT extra and then closes the screen.
 */
package com.cylato.ui.activity.restaurant.reservation.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.CalendarUtils;
import com.cylato.widget.TitleBar;
import com.talrolor.restaurant.weight.calendar.DatePickerController;
import com.talrolor.restaurant.weight.calendar.DayPickerView;
import com.talrolor.restaurant.weight.calendar.SimpleMonthAdapter;

import java.util.Calendar;

public class CalendarActivity extends BaseFrameActivity implements DatePickerController {

    @BindView(R.id.day_picker)
    DayPickerView mDayPickerView;
    @BindView(R.id.button)
    Button button;
    /**
     * Result code passed to setResult; it is a mutable static, so it stays 0 unless some code
     * assigns it.
     */
    public  static int RESULTCODE;
    /**
     * Text returned to the caller; only initToolsbar and onDayOfMonthSelected write it.
     */
    private String result;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Intent intent = new Intent();
                intent.putExtra(IntentBean.CALENDAR_RESULT, result);
                setResult(RESULTCODE, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mDayPickerView.setController(this);
        // Single-day mode; the range callback below is empty, so picking a day is the only picker
        // event that changes result.
        mDayPickerView.setSingle(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        result = CalendarUtils.currentYYYYMMDD1();
        getSupportTitleBar().setTitle(result);
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public int getMaxYear() {
        // Latest year the picker may offer, the current year plus one.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /**
     * Builds result as year, 年, two-digit month, 月, two-digit day, while the title shows the same
     * day without padding. The month arrives zero-based and is shifted by one: month index 2 and
     * day 5 give 03 and 05 in result but 3 and 5 in the title.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // month is zero-based
        result = year + "年" + (month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1)) + "月" + (day < 10 ? "0" + day : day + "");
        getSupportTitleBar().setTitle(year + "年" + (month + 1) + "月" + day);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }
}
