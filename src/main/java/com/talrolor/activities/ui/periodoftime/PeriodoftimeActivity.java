/*
 * Lets the user pick a day on a calendar and then a time slot for an activity. initData chooses a
 * starting date and asks the presenter for slot data. The periodoftime callback marks each
 * returned date on the calendar, keeps the list, and lets initDate fill the slot list with the
 * intervals of the entry whose date matches currentDate. Choosing a calendar day resets
 * currentDate and requests again. Tapping a slot that still has quota opens the
 * registration-personnel screen with the date, the slot and its flags.
 */
package com.talrolor.activities.ui.periodoftime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.PeriodoftimeAdapter;
import com.talrolor.activities.bean.PeriodoftimeEntity;
import com.talrolor.activities.ui.registrationpersonnel.ActivitiesRegistrationPersonnelActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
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
 * 时间段
 */
public class PeriodoftimeActivity extends BaseFrameActivity<PeriodoftimePresenter, PeriodoftimeModel> implements PeriodoftimeContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener {


    private ImageView mImageleft;
    private ImageView mImageright;
    private TextView mSelectDate;
    private CalendarView mCalendarView;
    /**
     * Starts at 1 and is overwritten by initDate with the flag of the matched date, so a slot
     * click forwards the value from the latest match.
     */
    private int IS_DISCOUNT_CODE = 1;

    private android.support.v7.widget.RecyclerView mRecyclerView;
    private TextView mText;
    private LinearLayout mLinearView;
    private int activitiesId;
    PeriodoftimeAdapter mPeriodoftimeAdapter;
    private CalendarLayout mCalendarLayout;
    CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_period_of_time;
    }

    @Override
    public void initView() {
        mImageleft = (ImageView) findViewById(R.id.imageleft);
        mSelectDate = (TextView) findViewById(R.id.select_date);
        mImageright = (ImageView) findViewById(R.id.imageright);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mText = (TextView) findViewById(R.id.text);
        mRecyclerView = (android.support.v7.widget.RecyclerView) findViewById(R.id.recyclerView);
        mLinearView = (LinearLayout) findViewById(R.id.linearView);
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);

        EventBus.getDefault().register(this);

        // Falls back to 0 when the extra is missing; every request and forwarded bundle uses this
        // id.
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPeriodoftimeAdapter = new PeriodoftimeAdapter(R.layout.item_periodoftime_adapter);
        mRecyclerView.setAdapter(mPeriodoftimeAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mPeriodoftimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A slot whose limit_people is 0 is rejected with a toast and nothing is
                // forwarded.
                if (mPeriodoftimeAdapter.getData().get(position).getLimit_people() == 0) {
                    ToastUtils.showToast("当前时段，您已没有剩余名额");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                // Whatever initData or the latest calendar selection last stored, so before any
                // selection it is the starting value rather than a chosen day.
                bundle.putString(IntentBean.DATE, currentDate);
                bundle.putString(IntentBean.TIME, mPeriodoftimeAdapter.getData().get(position).getDate());
                bundle.putInt(IntentBean.LIMIT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLimit_people());
                bundle.putInt(IntentBean.LEFT_PEOPLE, mPeriodoftimeAdapter.getData().get(position).getLeft_people());
                bundle.putInt(IntentBean.PERIODOFTIMEID, mPeriodoftimeAdapter.getData().get(position).getId());
                bundle.putString(IntentBean.require_url, getIntent().getStringExtra(IntentBean.require_url));
                bundle.putString(IntentBean.refund_rule, getIntent().getStringExtra(IntentBean.refund_rule));

                bundle.putInt(IntentBean.IS_DISCOUNT_CODE, IS_DISCOUNT_CODE);


                // The flag is inverted: it is true only when the slot's is_apply differs from
                // Constants.IACTIVITIES_APPLY.
                bundle.putBoolean(IntentBean.IACTIVITIES_APPLY, !(mPeriodoftimeAdapter.getData().get(position).getIs_apply() == Constants.IACTIVITIES_APPLY));
                IntentUtils.showIntent(PeriodoftimeActivity.this, ActivitiesRegistrationPersonnelActivity.class, bundle);


            }
        });
    }

    /**
     * Shared state: written by initData and onCalendarSelect, and read by initDate for matching
     * and by the slot click for forwarding.
     */
    private String currentDate;

    @Override
    public void initData() {

        // The null check must come first, because calling equals on a missing extra would throw;
        // an empty string also falls back to the current month.
        if (getIntent().getStringExtra(IntentBean.recent_has_month) == null) {

            currentDate = DataUtil.currentYYYYMM();
        } else {
            currentDate = getIntent().getStringExtra(IntentBean.recent_has_month).equals("") ? DataUtil.currentYYYYMM() : getIntent().getStringExtra(IntentBean.recent_has_month);
        }
        // The answer comes back asynchronously through periodoftime(List), which redraws the marks
        // and the slot list.
        mPresenter.periodoftime(activitiesId, currentDate);


    }

    @Override
    public void initToolsbar() {
        setTitle(getIntent().getStringExtra(IntentBean.ACTIVITIESNAME));
    }

    @Override
    public void setListener() {
        mImageleft.setOnClickListener(this);
        mImageright.setOnClickListener(this);


        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void periodoftime(List<PeriodoftimeEntity> list) {


        // Only the first response with at least one entry scrolls the calendar, to the date of
        // entry 0. Its "year-month-day" parts are parsed as ints, so a non-numeric part throws
        // NumberFormatException.
        if (!(list == null || list.size() == 0)) {

            if (isFirst) {

                String date = list.get(0).getDate();
                String[] s = date.split("-");
                mCalendarView.scrollToCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
            }

        }

        // Cleared after any first response, even an empty one, so later responses never move the
        // calendar.
        isFirst = false;
        if (list == null) {
            list = new ArrayList<>();
        }
        Map<String, Calendar> map = new HashMap<>();
        // A null list from the server is treated as empty; an empty list
        // simply clears all marks.
        for (int i = 0; i < list.size(); i++) {

            String date = list.get(i).getDate();
            String[] s = date.split("-");
            // Each date is marked with the theme colour and the text "假". The map is keyed by the
            // Calendar's string form, so duplicate dates collapse into one mark. The first object
            // only supplies the key; an equal second object is stored.
            Calendar calendar = getSchemeCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), getResources().getColor(R.color.theme_color), "假");
            map.put(calendar.toString(), getSchemeCalendar(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), getResources().getColor(R.color.theme_color), "假"));

        }

        // The whole marking set is replaced by this map, so dates absent from the latest response
        // lose their marks.
        mCalendarView.setSchemeDate(map);

        periodoftimeList = list;
        // This hint may be overwritten right away by initDate when no entry matches currentDate.
        mText.setText(list.size() == 0 ? "暂无时段可供选择" : "有以下时段可以选择（单选）");
        initDate();

    }

    /**
     * Compares currentDate with each entry's date through DataUtil.compareDate; a result of 0
     * counts as a match and loads that entry's intervals and discount flag. If several entries
     * match, the last one wins. With no match, the hint is reset and the slot list is cleared.
     */
    private void initDate() {
        boolean isCheckDate = false;
        for (int i = 0; i < periodoftimeList.size(); i++) {

            int compareDate = DataUtil.compareDate(currentDate, periodoftimeList.get(i).getDate());
            if (compareDate == 0) {


                IS_DISCOUNT_CODE = periodoftimeList.get(i).getIs_discount_code();

                isCheckDate = true;

                mPeriodoftimeAdapter.setNewData(periodoftimeList.get(i).getTime_interval());


            }
        }


        if (!isCheckDate) {

            mText.setText("暂无时段可供选择");
            mPeriodoftimeAdapter.setNewData(null);

        }

    }


    @Override
    public void showLoading() {
        // The presenter calls this before each request and hideLoading when the request finishes,
        // so the dialog spans one round trip.
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void gone(boolean isShow, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The arrows only page the calendar; any data reload comes from the selection callback,
        // not from here.
        if (id == R.id.imageleft) {

            mCalendarView.scrollToPre();

        } else if (id == R.id.imageright) {
            mCalendarView.scrollToNext();


        }

    }

    /**
     * 标记有时段的日期
     */

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a marker holding only year, month and day plus colour and scheme text, which is
        // enough for setSchemeDate to place the mark.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        return calendar;
    }

    /**
     * @param calendar
     * @param isClick  日历点击事件 如果isClick=false，日历滚动选择的，true 日历点击选择的
     */

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        // Parts are joined without zero padding, so month 5 and day 3 give "…-5-3"; the header
        // shows only year and month.
        currentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        mSelectDate.setText(calendar.getYear() + "-" + calendar.getMonth());


        // Every selection, whether clicked or reached by scrolling, starts a new request whose
        // result runs periodoftime and initDate again.
        mPresenter.periodoftime(activitiesId, currentDate);


    }

    /**
     * 请求服务器过来的时段数据
     */
    List<PeriodoftimeEntity> periodoftimeList = new ArrayList<>();

    /**
     * Guards the one-time scroll to the first available date.
     */
    private boolean isFirst = true;

    /**
     * Finishes this screen on the shared refresh event, in step with the conditions screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.ACTIVITIESREFRESH) {
            finish();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


}
