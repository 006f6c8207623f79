/*
 * Shows a month calendar whose days with activities are marked and, below it, a list of the
 * activities on one chosen day, opening an activity's detail screen when a row is tapped. The
 * screen runs in a loop through the presenter: initData asks for the current month's activity
 * dates, activity_dates_by_month marks those days and requests a day's activities, and activities
 * fills or empties the list. Selecting a day stores it in currentDate and the shared map, then
 * asks for dates again, so the marks refresh and the list reloads for that day. The first flag
 * makes only the first non-empty date response jump the calendar to its first listed date.
 */
package com.talrolor.activities.ui.calendarfilter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.CalendarFilterAdapter;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.filter.interfaces.OnFilterDoneListener;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.DataUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFilterActivity extends BaseFrameActivity<CalendarFilterPresenter, CalendarFilterModel> implements CalendarFilterContract.View, CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, OnFilterDoneListener {

    private ImageView mImageleft;
    private TextView mSelectDate;
    private ImageView mImageright;
    private CalendarView mCalendarView;
    private RecyclerView mRecyclerView;
    private CalendarFilterAdapter mCalendarFilterAdapter;
    private LinearLayout mLinearView;
    private CalendarLayout mCalendarLayout;
    /**
     * 选择某天的参数
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Last day picked in the calendar, as year-month-day with no zero padding; later date
     * responses read it back to reload the list, and it stays null until a day is selected.
     */
    private String currentDate;
    /**
     * True until a date response with at least one date arrives; while it is true, a null or empty
     * response loads no list.
     */
    private boolean first = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow images page the calendar backward or forward; any other id is ignored.
        if (id == R.id.imageleft) {
            mCalendarView.scrollToPre();
        } else if (id == R.id.imageright) {
            mCalendarView.scrollToNext();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_filter;
    }

    @Override
    public void initView() {
        mImageleft = findViewById(R.id.imageleft);
        mSelectDate = findViewById(R.id.select_date);
        mImageright = findViewById(R.id.imageright);
        mCalendarView = findViewById(R.id.calendarView);
        mRecyclerView = findViewById(R.id.recyclerView);
        initRecyclerView(this, mRecyclerView);
        mCalendarFilterAdapter = new CalendarFilterAdapter(R.layout.item_calendrar_filter);
        mRecyclerView.setAdapter(mCalendarFilterAdapter);
        mLinearView = findViewById(R.id.linearView);
        mCalendarLayout = findViewById(R.id.calendarLayout);
        initLoadingStatusViewIfNeed(mRecyclerView);
    }

    /**
     * Starts the loop with the current month as the query; the answer lands in
     * activity_dates_by_month, which decides whether a list is loaded.
     */
    @Override
    public void initData() {
        // 活动日期
        mPresenter.activity_dates_by_month(DataUtil.currentYYYYMM());
    }

    @Override
    public void initToolsbar() {
        setTitle("活动");
    }

    @Override
    public void setListener() {
        mImageleft.setOnClickListener(this);
        mImageright.setOnClickListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        // Tapping a row puts that row's activity id in the bundle and navigates to the detail
        // route, with this activity as the navigation callback; position indexes the adapter data
        // last set by activities().
        mCalendarFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ACTIVITIESID, mCalendarFilterAdapter.getData().get(position).getId());
            bundle.putString("um_name", "活动列表-日期选择-活动详情");
            ARouterUtils.navigationCallback("/activities/detail", bundle, this);
        });
    }

    /**
     * Needed by the listener interfaces but unused here, so filter results and year changes
     * trigger nothing.
     */
    @Override
    public void onFilterDone(String minPrice, String maxPrice, String tastyName, String cuisineName) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void visible(boolean useEventBus, View view) {

    }

    /**
     * Left empty, so failure messages passed in by the presenter are not shown; hideLoading below
     * is empty too, leaving showEmpty and showLoadSuccess in activities() to replace the loading
     * state.
     */
    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean useEventBus, View view) {

    }

    @Override
    public void activities(List<ActivitiesEntity> entity) {
        // A null or empty list collapses the calendar layout and shows the empty state without
        // touching the adapter's rows; otherwise the rows are replaced wholesale.
        if (entity == null || entity.size() == 0) {
            mCalendarLayout.shrink();
            showEmpty();
            return;
        }
        showLoadSuccess();
        mCalendarFilterAdapter.setNewData(entity);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Runs on every date response. A list request goes out unless this is the first response and
     * it has no dates. On the first non-empty response, the first date is split on hyphens into
     * year, month and day, the calendar scrolls there, and that date becomes the query. On later
     * responses the query is the currentDate the user picked.
     */
    @Override
    public void activity_dates_by_month(List<String> dateList) {
        if (!first || (dateList != null && dateList.size() != 0)) {
            if (first) {
                String[] split = dateList.get(0).split("-");
                mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                map.put("date", dateList.get(0));
                first = false;
            } else {
                map.clear();
                map.put("date", currentDate);
            }

            mPresenter.activities(map);
        }

        // Marks each returned date with the theme color and the same marker text, keyed by the
        // toString of an equal Calendar built from the same fields; each date must be
        // hyphen-separated year, month and day, or parseInt throws.
        Map<String, Calendar> calendarMap = new HashMap<>();
        if (dateList != null) {
            for (int i = 0; i < dateList.size(); i++) {
                String[] split = dateList.get(i).split("-");
                calendarMap.put(
                        getSchemeCalendar(
                                Integer.parseInt(split[0]),
                                Integer.parseInt(split[1]),
                                Integer.parseInt(split[2]),
                                getResources().getColor(R.color.theme_color),
                                "假"
                        ).toString(),
                        getSchemeCalendar(
                                Integer.parseInt(split[0]),
                                Integer.parseInt(split[1]),
                                Integer.parseInt(split[2]),
                                getResources().getColor(R.color.theme_color),
                                "假"
                        ));
            }
        }
        mCalendarView.setSchemeDate(calendarMap);
    }

    /**
     * Builds a Calendar for one day carrying a scheme color and marker text, which the calendar
     * view draws on that day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(scheme);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Fires when a day is selected. The date has no zero padding, so the fifth day of the third
     * month reads year-3-5, and the header shows only year-month. It then asks for dates with the
     * full day string. Once first is false, the response reloads the list for currentDate; before
     * that, a non-empty response jumps to its own first date instead.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        currentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        mSelectDate.setText(calendar.getYear() + "-" + calendar.getMonth());
        map.clear();
        map.put("date", currentDate);

        mPresenter.activity_dates_by_month(currentDate);
    }
}
