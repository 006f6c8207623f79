/*
 * Shows a month calendar limited to the next twelve months, marks the days that have activities,
 * and lists the activities of the day the user picks. Changing month, by the arrows or by swiping,
 * asks the presenter for that month's activity dates. The answer fills mapDate, marks those days
 * and scrolls to the first one. The intercept callback looks dates up in mapDate, so only marked
 * days can be selected, and selecting one loads the first page of its activities. selectDate and
 * page are shared with the refresh and load-more listeners, which reuse the last selected day.
 */
package com.talrolor.ticket.ui.calendar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ActivityItemBean;
import com.talrolor.ticket.ui.adapter.ActivitiesAdapter;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.weight.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the MVP view for CalendarFilterPresenter and as its own click, select, intercept and
 * month-change listener, so every callback below works on the same fields.
 */
public class CalendarFilterActivity extends BaseFrameActivity<CalendarFilterPresenter, CalendarFilterModel> implements CalendarFilterContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnMonthChangeListener {

    private ImageView mImageleft;//日历控件切换到上一月
    private TextView mSelectDate;//当前选中月份
    private ImageView mImageright;//日历控件切换到下一月
    private CalendarView mCalendarView;//日历控件
    WeekViewPager mWeekPager;

    private RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    private ActivitiesAdapter activitiesAdapter;

    private boolean first = true;
    /**
     * Day last chosen in the calendar, formatted yyyy-MM-dd; it stays null until a day is
     * selected, and refresh and load-more send whatever it holds.
     */
    private String selectDate;
    /**
     * Last page of activities shown for selectDate. Load-more asks for page + 1 and only
     * getActivitiesLoadMore advances it, so an empty or failed load-more asks for the same page
     * again.
     */
    private int page = ApiConfig.pageStart;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageleft) {
            // Scrolling changes the visible month, which comes back through onMonthChange and
            // reloads that month's dates.
            mCalendarView.scrollToPre();
        } else if (id == R.id.imageright) {
            mCalendarView.scrollToNext();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_calendar;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mImageleft = (ImageView) findViewById(R.id.imageleft);
        mSelectDate = (TextView) findViewById(R.id.select_date);
        mImageright = (ImageView) findViewById(R.id.imageright);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);

        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mWeekPager = (WeekViewPager) findViewById(R.id.vp_week);

        initCalendarView();
        initRecyclerView();
    }

    /**
     * Marked days keyed by Calendar.toString(). onCalendarIntercept looks up yyyyMMdd strings, so
     * a day is selectable only if its key has that same form. Entries from earlier months stay
     * here until a month arrives with no dates.
     */
    Map<String, Calendar> mapDate = new HashMap<>();

    void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> dicMap = new HashMap<>();
        // Gives the list 24 dp of top spacing through the divider's top_decoration entry.
        dicMap.put("top_decoration", UnitUtils.dip2px(this, 24));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(dicMap));
        activitiesAdapter = new ActivitiesAdapter(R.layout.item_activity);

        mRecyclerView.setAdapter(activitiesAdapter);
        // A transparent footer leaves 32 dp of blank space after the last item.
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(this, 32)));
        footerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        activitiesAdapter.addFooterView(footerView);
        initLoadingStatusViewIfNeed(mRecyclerView);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page of the same day; the presenter routes the answer to
                // getActivitiesLoadMore because this page is not ApiConfig.pageStart.
                mPresenter.getActivities(selectDate, page + 1);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 for the current selectDate.
                page = 1;
                mPresenter.getActivities(selectDate, page);
            }
        });
    }

    @Override
    public void initData() {
        // Only the header text comes from the local clock here; the marked days come from the
        // presenter's answer for DataUtil.currentYYMM().
        SimpleDateFormat formatter = new SimpleDateFormat("M月", Locale.CHINA);
        Date date = new Date(); //此时date是一个Date对象
        String strDate = formatter.format(date);
        mSelectDate.setText(strDate);
        mPresenter.activity_dates_by_month(DataUtil.currentYYMM());
    }

    @Override
    public void initToolsbar() {
        setTitle("活动");
    }

    /******************
     * 初始化日历控件
     *******************/
    void initCalendarView() {
        // MONTH is zero-based, hence + 1. The end is the same day twelve months on: a start at
        // month 5, day 20 of year Y gives an end at month 5, day 20 of year Y + 1, with add
        // rolling the year over.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int startYear = calendar.get(java.util.Calendar.YEAR);
        int startMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int startDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        calendar2.add(java.util.Calendar.MONTH, 12);
        int endYear = calendar2.get(java.util.Calendar.YEAR);
        int endMonth = calendar2.get(java.util.Calendar.MONTH) + 1;
        int endDay = calendar2.get(java.util.Calendar.DAY_OF_MONTH);
        mCalendarView.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay, false);
    }


    /******************
     * 初始化日历各种控制器
     *******************/
    @Override
    public void setListener() {
        mImageleft.setOnClickListener(this);
        mImageright.setOnClickListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        //设置日期拦截事件，当前有效
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // Opens DetailActivity with the tapped item's id under the key data.
        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("data", activitiesAdapter.getData().get(position).getId());
                IntentUtils.showIntent(CalendarFilterActivity.this, DetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void activity_dates_by_month(List<String> data) {
        if (data != null && data.size() != 0) {
            Calendar targetCalendar = null;
            for (int i = 0; i < data.size(); i++) {
                // Each entry is split on '-' and read as year, month and day, so a yyyy-MM-dd
                // string with month 03 yields month 3. An entry without three numeric parts
                // throws.
                String[] dateStrings = data.get(i).split("-");
                Calendar calendar = ViewUtils.getSchemeCalendar(Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]), Integer.parseInt(dateStrings[2]), getResources().getColor(R.color.theme_color), "假");
                // Only the first returned day is kept as the scroll target.
                if (i == 0) {
                    targetCalendar = calendar;
                }
                mapDate.put(calendar.toString(), calendar);
            }
            // Marks the whole accumulated map, not just this month's entries.
            mCalendarView.setSchemeDate(mapDate);
            if (targetCalendar != null) {
                mCalendarView.scrollToCalendar(targetCalendar.getYear(), targetCalendar.getMonth(), targetCalendar.getDay());
            }
        } else {
            // An empty month clears all marks, the selection and the list, and shows the empty
            // state.
            hideLoading();
            mapDate.clear();
            mCalendarView.clearSingleSelect();
            mCalendarView.clearSchemeDate();
            activitiesAdapter.setNewData(new ArrayList<ActivityItemBean>());
            showEmpty();
        }
        // Re-enables the arrows that onMonthChange disabled while the request was running.
        mImageright.setEnabled(true);
        mImageleft.setEnabled(true);
    }

    @Override
    public void getActivities(List<ActivityItemBean> data, int pages) {
        // A fresh load always jumps back to the top and replaces the list.
        mRecyclerView.scrollToPosition(0);
        activitiesAdapter.setNewData(data);
        refreshLayout.finishRefresh();
        // A null list was already handed to setNewData; it is swapped for an empty list before the
        // empty state is shown.
        if (data == null || data.size() == 0) {
            activitiesAdapter.setNewData(new ArrayList<ActivityItemBean>());
            showEmpty();
        } else {
            showLoadSuccess();
        }
    }

    @Override
    public void getActivitiesLoadMore(List<ActivityItemBean> data, int pages) {
        // Stops the load-more spinner before the rows are appended.
        refreshLayout.finishLoadmore();
        if (data.size() > 0) {
            activitiesAdapter.addData(data);
            page++;
        } else {
            ToastUtils.showToast("没有更多活动数据～");
        }
    }

    @Override
    public void getActivitiesFail(String message) {
        // Both spinners are stopped because this one callback serves refresh and load-more
        // failures alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        showLoadFailed();
        ToastUtils.showShort(message);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String msg) {
        hideLoadDialog();
        ToastUtils.showShort(msg);
        // Also reached when the month-dates request fails, so the arrows disabled in onMonthChange
        // come back on here.
        mImageright.setEnabled(true);
        mImageleft.setEnabled(true);
    }

    @Override
    public void gone(boolean isHide, View child) {

    }

    @Override
    public void visible(boolean isVisbale, View child) {

    }

    @Override
    public void inVisible(View child) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // A newly chosen day restarts paging.
        page = 1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        java.util.Date date = new Date(calendar.getTimeInMillis());
        // This yyyy-MM-dd string is sent with the activity list request and reused by refresh and
        // load-more.
        selectDate = sdf.format(date);
        mSelectDate.setText(calendar.getMonth() + "月");
        mPresenter.getActivities(selectDate, page);
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        //点在哪个日期上
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        java.util.Date date = new Date(calendar.getTimeInMillis());
        String dateString = sdf.format(date);
        // Returning true blocks the selection, so any day whose yyyyMMdd string is not in mapDate
        // cannot be chosen.
        return !mapDate.containsKey(dateString);
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // A year and month of 0 and 0 are ignored and request nothing.
        if (year == 0 && month == 0) {
            return;
        }
        mSelectDate.setText(month + "月");
        // Builds yyyy-MM with single-digit months zero-padded: year 2030 with month 3 gives
        // 2030-03, and with month 11 gives 2030-11.
        String selectDate = year + "-" + month;
        if (month < 10) {
            selectDate = year + "-0" + month;
        }
        mPresenter.activity_dates_by_month(selectDate);
        // The arrows stay disabled until activity_dates_by_month or toastShort answers, so the
        // month cannot be switched again mid-request.
        mImageright.setEnabled(false);
        mImageleft.setEnabled(false);
    }
}
