/*
 * Lets the user pick a check-in and a check-out day on a scrolling calendar of eight months and
 * returns both dates to the calling screen. initData asks the presenter for server time, and
 * either time callback runs setData, which builds one DateInfo per month of blank lead cells and
 * DayInfo day cells, binds the month adapter and headers, applies any preset range from the intent
 * and requests prices from the check-in date. The four start and end position fields (-1 for none)
 * are shared by the click handler, setDefaultSelect, setInit and getoffsetDate. Each DayInfo's
 * status (0 plain, 1 check-in, 2 check-out) and select flag decide how TempAdapter draws it.
 * Prices arrive in getCalendarPriceData and are matched to cells by date; once a check-out is
 * chosen the result is set and the screen closes a second later.
 */
package com.talrolor.calendarhotel.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolor.calendarhotel.R;
import com.talrolor.calendarhotel.bean.DateInfo;
import com.talrolor.calendarhotel.bean.DatePriceBean;
import com.talrolor.calendarhotel.bean.DayInfo;
import com.talrolor.calendarhotel.uitls.DateUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.Constant;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HotelCalendarActivity extends BaseFrameActivity<CalendarPresenter, CalendarModel> implements CalendarContract.View {
    private RecyclerView mRecyvlerView;
    private DateAdapter mDateAdapter;
    /**
     * One DateInfo per month in display order; an index here is both the outer adapter position
     * and the group part of the selection fields.
     */
    private List<DateInfo> mList;
    /**
     * Today as text in the chosen zone; setData splits it on '-' into year, month and day, so it
     * needs three numeric parts.
     */
    private String currentDate;
    public static final String STARTTIME = "STARTTIME";
    public static final String ENDTTIME = "ENDTTIME";
    /**
     * Chosen check-in and check-out cells: the group is the month index in mList and the child is
     * the index in that month's cell list, leading blanks included. -1 means nothing chosen; the
     * click handler sets and clears each group/child pair together.
     */
    private int startGroupPosition = -1;
    private int endGroupPosition = -1;
    private int startchildPosition = -1;
    private int endchildPosition = -1;
    /**
     * Child index of today's cell in the first month; setDefaultSelect reads it only to see
     * whether today was placed.
     */
    private int c_stratChildPosition = -1;
    /**
     * Passed to setResult; 0 is the value of Activity.RESULT_CANCELED.
     */
    private int RESULTCODE = 0;
    private Date mSetDate;
    CustomDialog customDialog;
    String hotel_id;
    /**
     * Zone for today's date and the grid; a non-empty intent extra under IntentBean.TIME replaces
     * it.
     */
    String timeZone = "Asia/Shanghai";
    List<DatePriceBean> datePriceBeans = new ArrayList<>();
    /**
     * Server time in milliseconds; 0 means none arrived, and setData then fills it in.
     */
    long serviceTime;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_calendar;
    }

    @Override
    public void initView() {
        mRecyvlerView = (RecyclerView) findViewById(R.id.hotel_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Months stack vertically; each month row lays out its own day grid in DateAdapter.
        mRecyvlerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(IntentBean.TIME))) {
            timeZone = getIntent().getStringExtra(IntentBean.TIME);
        }
        hotel_id = getIntent().getStringExtra("id");
        // Only starts the time request; the calendar is built in setData once getServerTime or
        // getServerTimeFail answers, so mList and mDateAdapter stay null until then.
        mPresenter.getServerTime();
    }

    /**
     * Builds the eight-month calendar from serviceTime, binds it and applies a preset range from
     * the intent; each call creates a new mList and adapter.
     */
    void setData() {
        // With no server time the device clock is used, unless Constant.SERVICE_TIME holds text,
        // which is parsed in the chosen zone and wins.
        if (serviceTime == 0) {
            serviceTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(Constant.SERVICE_TIME)) {
                serviceTime = DateUtils.getCalendar(timeZone).formatYYMMDDHHmmssFormatDate(Constant.SERVICE_TIME).getTime();
            }
        }
        currentDate = DateUtils.getCalendar(timeZone).currentYYYYMMDD(serviceTime);
        mList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            if (currentDate == null) {
                new Throwable("亲~ 酒店预订起始时间还没有设置呢！");
                // Stopping here leaves the recycler with no adapter and the calendar empty.
                return;
            }
            mSetDate = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //计算日历的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        calendar.setTime(mSetDate);
        int month = calendar.get(Calendar.MONTH) + 1;//获取当前"月"，单独返回的月份需要加1；
        int mDate = calendar.get(Calendar.DAY_OF_MONTH);//获取当前日。
        calendar.get(Calendar.DAY_OF_WEEK);
        int daySize = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//根据当前月份，获取月份总天数；

        DateInfo dateInfo = new DateInfo();
        List<DayInfo> list1 = new ArrayList<>();
        dateInfo.setDate(calendar.get(Calendar.YEAR) + "年" + month + "月");
        // The weekday value of the 1st, less one, is the count of blank cells before day 1 in the
        // seven-column grid; a value of 4 gives three blanks.
        int weekNo = DateUtils.getCalendar(timeZone).getWeekNoFormat(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-01") - 1;
        for (int i = 0; i < weekNo; i++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName("");
            dayInfo.setEnable(false);
            dayInfo.setDate("");
            list1.add(dayInfo);
        }
        // day holds 1 until today is reached and today's day number after; day1 becomes the count
        // of days from today to month end, today included, and then keeps counting through later
        // months.
        int day = 1;
        int day1 = 0;
        for (int i = 1; i <= daySize; i++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(i + "");
            // Cell dates are unpadded (year-3-5), and getoffsetDate builds its keys the same way
            // so equals can match them.
            dayInfo.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + i);
            int year = Integer.parseInt(currentDate.split("-")[0]);
            int monthday = Integer.parseInt(currentDate.split("-")[1]);
            int Daytoday = Integer.parseInt(currentDate.split("-")[2]);
            //判断是否为今天
            if (year == calendar.get(Calendar.YEAR) && monthday == (calendar.get(Calendar.MONTH) + 1) && Daytoday == i) {
                int iNUmber = i;
                dayInfo.setName("今天");
                // list1.size() before the add is the child index this cell receives.
                c_stratChildPosition = list1.size();
                day1 = daySize - iNUmber + 1;
                day = iNUmber;
            }
            // dateNum is i - 1 before today (day is still 1), 0 for today, then i minus today's
            // day; with today the 12th, the 20th gets 8.
            dayInfo.setDateNum(i - day);
            // mDate is today's day because the calendar was set to today, so earlier days are
            // disabled.
            if (i < mDate) {
                dayInfo.setEnable(false);
            } else {
                dayInfo.setEnable(true);
            }
            list1.add(dayInfo);
        }
        dateInfo.setList(list1);
        mList.add(dateInfo);
        // Seven months follow the current one, eight groups in all; calendar.add rolls into the
        // next year when needed.
        for (int i = 1; i < 8; i++) {
            calendar.add(Calendar.MONTH, 1);
            DateInfo dateInfo1 = new DateInfo();
            List<DayInfo> list = new ArrayList<>();
            int daySize2 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//根据当前月份，获取月份总天数；
            dateInfo1.setDate(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
            int weekNo2 = DateUtils.getCalendar(timeZone).getWeekNoFormat(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-01") - 1;
            for (int j = 0; j < weekNo2; j++) {
                DayInfo dayInfo = new DayInfo();
                dayInfo.setName("");
                dayInfo.setEnable(false);
                dayInfo.setDate("");
                list.add(dayInfo);
            }
            for (int k = 0; k < daySize2; k++) {
                // day1 carries on from the current month: with today the 30th of a 31-day month it
                // starts at 2, so the next month's 1st gets 3.
                day1++;
                DayInfo dayInfo1 = new DayInfo();
                dayInfo1.setName((k + 1) + "");
                dayInfo1.setEnable(true);
                dayInfo1.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (k + 1));
                list.add(dayInfo1);
                dayInfo1.setDateNum(day1);
                // Cells whose running count passes 180 are disabled, which caps how far ahead a
                // day can be picked.
                if (day1 > 180) {
                    dayInfo1.setEnable(false);
                } else {
                    dayInfo1.setEnable(true);
                }
            }
            dateInfo1.setList(list);
            mList.add(dateInfo1);
        }
        mDateAdapter = new DateAdapter(mList);
        mRecyvlerView.setAdapter(mDateAdapter);

        // initDecoration reads mList, so it runs after the list is built.
        initDecoration();
        // getExtras() must not be null here. STARTTIME may still be absent, and then the fallback
        // search below is skipped.
        String statrtTime = getIntent().getExtras().getString(STARTTIME);
        String endTime = getIntent().getExtras().getString(ENDTTIME);
        // setDefaultSelect needs both dates; it writes the start and end fields directly while it
        // scans.
        if (statrtTime != null && endTime != null) {
            //标记状态
            setDefaultSelect(statrtTime, endTime);
        }

        DayInfo dayInfo = null;
        // If the start cell is still unknown, for example because no end date was given, the scan
        // repeats for the start alone; the last matching cell wins.
        if (statrtTime != null && (startGroupPosition == -1 || startchildPosition == -1)) {
            for (int i = 0; i < mDateAdapter.getData().size(); i++) {
                for (int j = 0; j < mDateAdapter.getData().get(i).getList().size(); j++) {
                    if (mDateAdapter.getData().get(i).getList().get(j).getDate() == null) {
                        continue;
                    }
                    if (mDateAdapter.getData().get(i).getList().get(j).getDate().equals("")) {
                        continue;
                    }
                    long offset = DateUtils.getCalendar(timeZone).daysBetween(statrtTime, mDateAdapter.getData().get(i).getList().get(j).getDate());
                    if (offset == 0) {
                        startGroupPosition = i;
                        startchildPosition = j;
                    }

                }
            }
        }
        // When a start position exists, the first prices are requested from the check-in date.
        if (startGroupPosition != -1 && startchildPosition != -1) {
            dayInfo = mList.get(startGroupPosition).getList().get(startchildPosition);
        }
        if (dayInfo != null) {
            // Prices load only when a start cell is known; otherwise cells show no price until the
            // user picks a check-in day.
            mPresenter.getCalendarPriceData(hotel_id, dayInfo.getDate());
        }
    }

    @Override
    public void getServerTime(long time) {
        // The presenter passes seconds; serviceTime is kept in milliseconds.
        serviceTime = time * 1000;
        setData();
    }

    @Override
    public void getServerTimeFail() {
        // Reset to 0 so setData takes its local fallback.
        serviceTime = 0;
        setData();
    }

    @Override
    public void initToolsbar() {
        // The help icon opens a dialog stating the 180-day window and the 30-night limit; the
        // dialog is kept in customDialog so its own button can dismiss it.
        setTitle("入住/离店", getResources().getDrawable(R.mipmap.calendar_icon_doubt), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog = new CustomDialog.Builder(HotelCalendarActivity.this)
                        .setMessage("仅支持预订180日内的房间\n最多可预订30晚")
                        .setNegativeBtnShow(false)
                        .setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customDialog.dismiss();
                            }
                        }).create();
                customDialog.show();
            }
        });
    }

    private void initDecoration() {
        //以组Item的第一个实例交由接口回调，据此绘制组视图
        SectionDecoration decoration = SectionDecoration.Builder.init(this, new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (mList.size() > position && position >= 0) {
                    return mList.get(position).getDate();
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (mList.size() > position && position >= 0) {
                    // A fresh header view is inflated per call, without a parent.
                    View view = getLayoutInflater().inflate(R.layout.item_select_date_group, null, false);
                    TextView textView = view.findViewById(R.id.tv_date);
                    textView.setText(mList.get(position).getDate());
                    return view;
                } else {
                    return null;
                }
            }
        }).setGroupHeight(UnitUtils.dip2px(this, 40))//设置组View的高度
                .build();
        mRecyvlerView.addItemDecoration(decoration);
    }


    /**
     * Finds the cells whose dates lie zero days from the given start and end dates, stores their
     * positions in the fields and hands them to setInit to mark. Nothing happens when today was
     * not placed; a date outside the eight months leaves its pair at its earlier value.
     */
    public void setDefaultSelect(String datestartTime, String endDate) {
        if (c_stratChildPosition == -1) {
            return;
        }
        for (int i = 0; i < mDateAdapter.getData().size(); i++) {
            for (int j = 0; j < mDateAdapter.getData().get(i).getList().size(); j++) {
                if (mDateAdapter.getData().get(i).getList().get(j).getDate() == null) {
                    continue;
                }
                if (mDateAdapter.getData().get(i).getList().get(j).getDate().equals("")) {
                    continue;
                }
                long offset = DateUtils.getCalendar(timeZone).daysBetween(datestartTime, mDateAdapter.getData().get(i).getList().get(j).getDate());
                if (offset == 0) {
                    startGroupPosition = i;
                    startchildPosition = j;
                }
                if (mDateAdapter.getData().get(i).getList().get(j).getDate() == null) {
                    continue;
                }
                if (mDateAdapter.getData().get(i).getList().get(j).getDate().equals("")) {
                    continue;
                }
                long offset2 = DateUtils.getCalendar(timeZone).daysBetween(endDate, mDateAdapter.getData().get(i).getList().get(j).getDate());
                if (offset2 == 0) {
                    endGroupPosition = i;
                    endchildPosition = j;
                }

            }
        }
        setInit(startGroupPosition, startchildPosition, endGroupPosition, endchildPosition);
    }

    /**
     * Zero-pads month and day of a dash-separated date, so yyyy-3-5 becomes yyyy-03-05; empty
     * input returns an empty string. Non-empty input must split into at least three parts on '-'.
     */
    private String FormatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        date = new StringBuffer().append(date.split("-")[0]).append("-").append(date.split("-")[1].length() < 2 ? ("0" + date.split("-")[1]) : date.split("-")[1]).append("-").append(date.split("-")[2].length() < 2 ? ("0" + date.split("-")[2]) : date.split("-")[2]).toString();
        return date;
    }


    /**
     * Binds one month per row; every bind builds a new seven-column TempAdapter over that month's
     * DayInfo list, so list changes show once the month row is notified.
     */
    private class DateAdapter extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

        public DateAdapter(List<DateInfo> list) {
            super(R.layout.adapter_hotel_select_date, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DateInfo item) {
            RecyclerView recyclerView = helper.getView(R.id.rv_date);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
            TempAdapter tempAdapter = new TempAdapter(item.getList());
            recyclerView.setAdapter(tempAdapter);
            // Taps come through the month's own adapter, so position is the child index and
            // helper's adapter position is the month index.
            tempAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // Disabled days are ignored, and so are leading blanks, which are disabled and
                    // carry empty name and date.
                    if (item.getList().get(position).isEnable() == false) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.getList().get(position).getName())) {
                        return;
                    }
                    if (TextUtils.isEmpty(item.getList().get(position).getDate())) {
                        return;
                    }

                    int status = item.getList().get(position).getStatus();
                    switch (status) {
                        case 0:
                            // No start yet: the tapped day becomes the check-in.
                            if (startGroupPosition == -1 && startchildPosition == -1 && item.getList().get(position).isEnable()) {
                                item.getList().get(position).setStatus(1);
                                adapter.notifyItemChanged(position);
                                startGroupPosition = helper.getAdapterPosition();
                                startchildPosition = position;
                                return;
                            } else {
                                if (endGroupPosition == -1 && endchildPosition == -1) {
                                    // xianindex is the day count from the start to the tapped day
                                    // as daysBetween returns it; 31 or more shows the 30-day toast
                                    // instead of choosing.
                                    long xianindex = DateUtils.getCalendar(timeZone).daysBetween(mDateAdapter.getData().get(startGroupPosition).getList().get(startchildPosition).getDate(), mDateAdapter.getData().get(helper.getLayoutPosition()).getList().get(position).getDate());
                                    if (xianindex < 31) {
                                        // getTwoDay takes the tapped date first; a negative result
                                        // is treated as the tapped day lying before the check-in.
                                        String day = DateUtils.getCalendar(timeZone).getTwoDay(item.getList().get(position).getDate(), mList.get(startGroupPosition).getList().get(startchildPosition).getDate());
                                        int currentDay = Integer.parseInt(day);
                                        if (currentDay < 0) {//选择日期点在已选择日期左侧，替换开始日期
                                            // Prices reload from the new check-in; the old start
                                            // cell is reset and its month rebound before the
                                            // fields move to the tapped cell.
                                            mPresenter.getCalendarPriceData(hotel_id, item.getList().get(position).getDate());
                                            mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                                            mDateAdapter.notifyItemChanged(startGroupPosition);
                                            item.getList().get(position).setStatus(1);
                                            startGroupPosition = helper.getAdapterPosition();
                                            startchildPosition = position;
                                            adapter.notifyItemChanged(position);
                                            return;
                                        }
                                        // The tapped day becomes the check-out; the guard below
                                        // passes only when all four fields are set.
                                        item.getList().get(position).setStatus(2);
                                        adapter.notifyItemChanged(position);
                                        endGroupPosition = helper.getAdapterPosition();
                                        endchildPosition = position;
                                        if (startGroupPosition == -1 || startchildPosition == -1 || endGroupPosition == -1 || endchildPosition == -1) {
                                            return;
                                        }
                                        // Flags the days after the check-in up to the check-out as
                                        // in range.
                                        getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(), mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), true);
                                        final Intent intent = new Intent();
                                        // Both dates go back through DateUtils.FormatDate applied
                                        // to the unpadded cell dates.
                                        intent.putExtra(STARTTIME, DateUtils.getCalendar(timeZone).FormatDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate()));
                                        intent.putExtra(ENDTTIME, DateUtils.getCalendar(timeZone).FormatDate(mList.get(endGroupPosition).getList().get(endchildPosition).getDate()));
                                        // The result is set and the screen closed after 1000 ms,
                                        // so the new marks are visible first.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setResult(RESULTCODE, intent);
                                                finish();
                                            }
                                        }, 1000);
                                    } else {
                                        Toast.makeText(mContext, "最多可预订30天", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (startchildPosition != -1 && startGroupPosition != -1) {
                                    mPresenter.getCalendarPriceData(hotel_id, (item.getList().get(position)).getDate());
                                    mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                                    mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(0);
                                    mDateAdapter.notifyItemChanged(startGroupPosition);
                                    mDateAdapter.notifyItemChanged(endGroupPosition);
                                    // getoffsetDate reads the start fields, so the old range is
                                    // cleared before those fields move.
                                    getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(), mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), false);
                                    item.getList().get(position).setStatus(1);
                                    adapter.notifyItemChanged(position);
                                    startGroupPosition = helper.getAdapterPosition();
                                    startchildPosition = position;
                                    endGroupPosition = -1;
                                    endchildPosition = -1;
                                }
                            }
                            break;
                        // Tapping the check-in or check-out cell acts only once a check-out
                        // exists; it then clears the range and makes the tapped cell the new
                        // check-in, without a new price request.
                        case 1:
                        case 2:
                            if (endchildPosition == -1 || endGroupPosition == -1) {
                                //尚未选择离店日期时不做处理
                            } else {
                                mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                                mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(0);
                                mDateAdapter.notifyItemChanged(startGroupPosition);
                                mDateAdapter.notifyItemChanged(endGroupPosition);
                                getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(), mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), false);
                                item.getList().get(position).setStatus(1);
                                adapter.notifyItemChanged(position);
                                startGroupPosition = helper.getAdapterPosition();
                                startchildPosition = position;
                                endGroupPosition = -1;
                                endchildPosition = -1;
                            }
                            break;
                    }

                }
            });
        }

    }

    /**
     * Draws one day cell from its status, select flag, enable flag and price.
     */
    private class TempAdapter extends BaseQuickAdapter<DayInfo, BaseViewHolder> {

        private List<DayInfo> data;

        public TempAdapter(List<DayInfo> data) {
            super(R.layout.adapter_hotel_select_date_child, data);
            this.data = data;
        }

        @Override
        protected void convert(final BaseViewHolder helper, DayInfo item) {
            helper.setText(R.id.tv_date, item.getName());
            // Plain cells inside a chosen range (select true) get the theme background, others
            // white; the status label is hidden but keeps any older text.
            if (item.getStatus() == 0) {
                if (item.isSelect()) {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_status).setVisibility(View.INVISIBLE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                    ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.color_text));
                    helper.getView(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.theme_color));
                } else {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_status).setVisibility(View.INVISIBLE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                    ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.color_text));
                    helper.getView(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (item.getStatus() == 1) {
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "入住");
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.colorWhite));
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_round_corner_left);

            } else if (item.getStatus() == 2) {
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "离店");
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.colorWhite));
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_round_corner_right);

            }
            // Empty prices hide the label; others show with a yuan sign.
            if (TextUtils.isEmpty(item.getPrice())) {
                ((TextView) helper.getView(R.id.tv_price)).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) helper.getView(R.id.tv_price)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_price)).setText("¥" + item.getPrice());
            }
            // Grey text for disabled plain cells is set last, overriding the colors above; cells
            // with a status or in a range keep theirs.
            if (!item.isSelect() && item.getStatus()==0) {
                if (!item.isEnable()) {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.Color_999999));
                    ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.Color_999999));
                } else {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                    ((TextView) helper.getView(R.id.tv_price)).setTextColor(getResources().getColor(R.color.color_text));
                }
            }

        }
    }


    // 根据默认的起止位置标记入住/离店状态
    public void setInit(int startGroupPosition, int startchildPosition, int endGroupPosition, int endchildPosition) {
        // Without an end cell no preset is shown, even when a start was found. A found end
        // without a start cell selects nothing either.
        if (endGroupPosition == -1) {
            return;
        }
        // The end fields are reset here; the start fields keep whatever setDefaultSelect already
        // wrote.
        if (startGroupPosition == -1 || startchildPosition == -1) {
            this.endGroupPosition = -1;
            this.endchildPosition = -1;
            return;
        }
        // Values are copied into the fields; setDefaultSelect passes the fields themselves, so on
        // that path they are unchanged.
        if (startGroupPosition != -1 && startchildPosition != -1) {
            this.startGroupPosition = startGroupPosition;
            this.startchildPosition = startchildPosition;
            mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(1);
        }
        if (endGroupPosition != -1 && endchildPosition != -1) {
            this.endGroupPosition = endGroupPosition;
            this.endchildPosition = endchildPosition;
            mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(2);
        }
        // All months are rebound so both marks appear.
        mDateAdapter.notifyDataSetChanged();
        // The fields are read here rather than the parameters; both hold the cells just marked.
        getoffsetDate(mList.get(this.startGroupPosition).getList().get(this.startchildPosition).getDate(), mList.get(this.endGroupPosition).getList().get(this.endchildPosition).getDate(), true);
        // Brings the check-in month on screen.
        mRecyvlerView.scrollToPosition(startGroupPosition);
    }


    /**
     * Blanks every cell's price, then sets each bean's price on the cells whose date compareDate
     * matches; a null or empty list leaves all prices blank. Each bean is tested against every
     * cell, so the cost grows with beans times cells.
     */
    @Override
    public void getCalendarPriceData(List<DatePriceBean> datePriceBeans) {
        this.datePriceBeans = datePriceBeans;
        for (DateInfo dateInfo : mList) {
            for (DayInfo dayInfo : dateInfo.getList()) {
                dayInfo.setPrice("");
            }
        }
        if (datePriceBeans != null && datePriceBeans.size() > 0) {
            for (DatePriceBean datePriceBean : datePriceBeans) {
                for (DateInfo dateInfo : mList) {
                    for (DayInfo dayInfo : dateInfo.getList()) {
                        // Blank cells and beans without a date are skipped before parsing.
                        if (!TextUtils.isEmpty(datePriceBean.getDate()) && !TextUtils.isEmpty(dayInfo.getDate())) {
                            if (compareDate(datePriceBean.getDate(), dayInfo.getDate())) {
                                dayInfo.setPrice(datePriceBean.getPrice());
                            }
                        }
                    }
                }
            }
        }
        mDateAdapter.notifyDataSetChanged();
    }

    /**
     * Parses date1 with padded fields and date2 with a one-letter month; SimpleDateFormat ignores
     * the letter count when parsing numbers, so a padded bean date with month 03 and day 05 equals
     * a cell date ending -3-5. Both parse in the default zone, so equal days give equal Dates;
     * unparsable text returns false.
     */
    boolean compareDate(String date1, String date2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date11 = sdf.parse(date1);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd");
            Date date22 = sdf1.parse(date2);
            if (date11.equals(date22)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the select flag on the dayCount days after the start cell, dayCount being
     * getTwoDay(end, start); for three nights the three days after check-in, check-out included,
     * are flagged. The start cell comes from the start fields, not from datestartTime, so those
     * fields must still point at the check-in; a negative count does nothing.
     */
    private void getoffsetDate(String datestartTime, String endDate, boolean isSelect) {
        String day = DateUtils.getCalendar(timeZone).getTwoDay(endDate, datestartTime);
        int dayCount = Integer.parseInt(day);
        if (dayCount < 0) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        DayInfo dayInfo = mList.get(startGroupPosition).getList().get(startchildPosition);
        try {
            // Cell dates are unpadded, and the padded pattern still parses them.
            calendar.setTime(sdf.parse(dayInfo.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < dayCount; i++) {
            calendar.add(Calendar.DATE, 1);
            // Built unpadded so it equals the stored cell dates.
            String monthday = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            boolean bre = false;
            for (int k = 0; k < mList.size(); k++) {
                // A month's last cell is always a real day, since blanks only lead, so its year
                // and month identify the group.
                DayInfo dayInfo1 = mList.get(k).getList().get(mList.get(k).getList().size() - 1);
                if (!TextUtils.isEmpty(dayInfo1.getDate())) {
                    String year = dayInfo1.getDate().split("-")[0];
                    String mounth = dayInfo1.getDate().split("-")[1];
                    int a_year = Integer.valueOf(year);
                    int a_mounth = Integer.valueOf(mounth);
                    if (a_year == calendar.get(Calendar.YEAR) && a_mounth == calendar.get(Calendar.MONTH) + 1) {
                        for (int p = 0; p < mList.get(k).getList().size(); p++) {
                            if (mList.get(k).getList().get(p).getDate().equals(monthday)) {
                                //改变状态了
                                mList.get(k).getList().get(p).setSelect(isSelect);
                                bre = true;
                                break;
                            }
                        }
                    }
                }
                if (bre) {
                    // Only the month holding the day is rebound, and the month search stops there.
                    mDateAdapter.notifyItemChanged(k);
                    bre = false;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }


    /**
     * These View-contract callbacks do nothing, so loading states and toasts asked for through
     * them show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean toVisible, View view) {

    }


    @Override
    public void gone(boolean toVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
