/*
 * Shows the time slots open for one activity on a chosen calendar day and lets the user open
 * registration for a slot. The activity id comes from the launching intent. initData and each
 * calendar selection ask the presenter for slots, and the presenter's answer comes back through
 * periodoftime. That method marks every returned day on the calendar, keeps the list, and fills
 * the RecyclerView with the entry whose date matches currentDate. Tapping a slot sends the
 * activity, date and slot details to the registration screen. An ACTIVITIESREFRESH event from
 * EventBus closes this screen.
 */
package com.cylato.ui.activity.activies.periodoftime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.PeriodoftimeAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.PeriodoftimeEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.activies.registrationpersonnel.ActivitiesRegistrationPersonnelActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动时间段
 */
public class PeriodoftimeActivity extends BaseFrameActivity<PeriodoftimePresenter, PeriodoftimeModel> implements PeriodoftimeContract.View, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.select_date)
    TextView select_date;
    /**
     * Adapter whose data is the time_interval list of the matched day; item clicks read the slot
     * back from it by position.
     */
    PeriodoftimeAdapter mPeriodoftimeAdapter;
    /**
     * Taken from the intent in initView, with 0 when the extra is missing, and sent with every
     * slot request and registration bundle.
     */
    private int activitiesId;
    /**
     * Starts as the year-month from initData, then holds year-month-day after a calendar pick;
     * initDate compares it with each entry's date.
     */
    private String currentDate;
    /**
     * The most recent response list, kept so initDate can pick the entry for currentDate.
     */
    List<PeriodoftimeEntity> periodoftimeList = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_period_of_time;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy, so Event receives codes
        // only while the screen exists.
        EventBus.getDefault().register(this);
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        initCalendar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPeriodoftimeAdapter = new PeriodoftimeAdapter(R.layout.item_periodoftime_adapter);
        recyclerView.setAdapter(mPeriodoftimeAdapter);
        recyclerView.setNestedScrollingEnabled(false);///禁止recyclerview嵌套滑动
        mPeriodoftimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When is_apply differs from Constans.IACTIVITIES_APPLY, a confirm dialog is shown
                // first and IACTIVITIES_APPLY=true is passed; otherwise the registration screen
                // opens at once with false.
                if (mPeriodoftimeAdapter.getData().get(position).getIs_apply() != Constans.IACTIVITIES_APPLY) {
                    dialog = new CustomDialog.Builder(PeriodoftimeActivity.this)
                            .setMessage("您已报名此活动,还要继续报名吗")
                            .setNegativeButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("继续报名", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The slot fields sent here are the same as in the direct
                                    // branch below; only the boolean flag differs.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                                    bundle.putString(IntentBean.DATE, currentDate);
                                    bundle.putString(IntentBean.TIME, mPeriodoftimeAdapter.getData().get(position).getDate());
                                    bundle.putInt(IntentBean.LIMIT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLimit_people());
                                    bundle.putInt(IntentBean.LEFT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLeft_people());
                                    bundle.putInt(IntentBean.PERIODOFTIMEID, mPeriodoftimeAdapter.getData().get(position).getId());
                                    bundle.putBoolean(IntentBean.IACTIVITIES_APPLY, true);
                                    IntentUtils.showIntent(PeriodoftimeActivity.this, ActivitiesRegistrationPersonnelActivity.class, bundle);
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                    bundle.putString(IntentBean.DATE, currentDate);
                    bundle.putString(IntentBean.TIME, mPeriodoftimeAdapter.getData().get(position).getDate());
                    bundle.putInt(IntentBean.LIMIT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLimit_people());
                    bundle.putInt(IntentBean.LEFT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLeft_people());
                    bundle.putInt(IntentBean.PERIODOFTIMEID, mPeriodoftimeAdapter.getData().get(position).getId());
                    bundle.putBoolean(IntentBean.IACTIVITIES_APPLY, false);
                    IntentUtils.showIntent(PeriodoftimeActivity.this, ActivitiesRegistrationPersonnelActivity.class, bundle);
                }

            }
        });


    }

    @Override
    public void initData() {
        // Sets the first query date before the request, so the first response is matched against
        // this year-month value.
        currentDate = DataUtil.currentYYYYMM();
        mPresenter.periodoftime(activitiesId, currentDate);
    }

    @Override
    public void initToolsbar() {
        // The title is the activity name passed by the caller.
        getSupportTitleBar().setTitle(getIntent().getStringExtra(IntentBean.ACTIVITIESNAME));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                PeriodoftimeActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        // Without these listeners, picking a day would never update currentDate or reload slots.
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
    }

    /**
     * The loading and toast callbacks do nothing, so the presenter's showLoading, hideLoading and
     * failure toast have no visible effect here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void gone(boolean isFirst, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isFromStart, View view) {

    }

    @Override
    public void periodoftime(List<PeriodoftimeEntity> periodoftimeEntities) {
        // Each entry's date must split on '-' into three numeric parts (year, month, day), or
        // parseInt or the array index throws. For example, a part list of Y, 3 and 5 marks day 5
        // of month 3. A date listed twice gives the same key, so that day is marked once.
        Map<String, Calendar> maps = new HashMap<>();
        for (int i = 0; i < periodoftimeEntities.size(); i++) {
            String strings[] = periodoftimeEntities.get(i).getDate().split("-");
            maps.put(getSchemeCalendar(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), getResources().getColor(R.color.theme_color), "假").toString(),
                    getSchemeCalendar(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), getResources().getColor(R.color.theme_color), "假"));
        }
        // Replaces all calendar marks with the days in this response.
        mCalendarView.setSchemeDate(maps);
        periodoftimeList = periodoftimeEntities;
        // The prompt reflects only whether any day came back; initDate may still override it with
        // the "none" text when the selected day has no entry.
        text.setText(periodoftimeEntities.size() == 0 ? "暂无时段可供选择" : "有以下时段可以选择（单选）");
        initDate();
    }

    /**
     * 显示当前选中日期的时段
     */
    private void initDate() {
        // Scans every entry, so if several match currentDate, the last match's intervals stay in
        // the adapter.
        boolean isFound = false;
        for (int i = 0; i < periodoftimeList.size(); i++) {
            if (DataUtil.compareDate(currentDate, periodoftimeList.get(i).getDate()) == 0) {
                mPeriodoftimeAdapter.setNewData(periodoftimeList.get(i).getTime_interval());
                isFound = true;
            }
        }
        if (!isFound) {
            text.setText("暂无时段可供选择");
            // Clears the list so slots from a previously selected day are not left showing.
            mPeriodoftimeAdapter.setNewData(null);
        }
    }

    private void initCalendar() {

    }

    /**
     * Builds a library Calendar carrying a mark text and colour; periodoftime uses it both as the
     * map value and, through toString, as its key.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Built without zero padding, so year Y, month 3, day 5 becomes "Y-3-5"; the header shows
        // only year and month.
        currentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        select_date.setText(calendar.getYear() + "-" + calendar.getMonth());
        // Every selection triggers a new request, and its response rebuilds both the calendar
        // marks and the slot list.
        mPresenter.periodoftime(activitiesId, currentDate);
    }

    /**
     * Runs on the main thread because it finishes the activity; codes other than ACTIVITIESREFRESH
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                PeriodoftimeActivity.this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
