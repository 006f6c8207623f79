/*
 * Runs a hotel check-in and check-out date picker. initView builds eight month groups: the current
 * month plus the next seven. Each group is a list of DayInfo cells, padded at the front with blank
 * cells, and is shown as one row of a vertical list whose rows are 7-column grids. Taps move a
 * selection kept in four position fields, a month index and a cell index for each end. Each cell
 * has status 0, 1 or 2 for plain, check-in or check-out, plus a select flag that getoffsetDate
 * sets on the nights in between. When both ends are set, the padded dates go back under STARTTIME
 * and ENDTTIME and the activity closes; dates passed in under the same keys are preselected
 * through setDefaultSelect and setInit.
 */
package com.talrolor.hotel_calendar;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolor.calendarhotel.bean.DateInfo;
import com.talrolor.calendarhotel.bean.DayInfo;
import com.talrolor.calendarhotel.ui.PowerGroupListener;
import com.talrolor.calendarhotel.ui.SectionDecoration;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelCalendarActivity extends BaseActivity {
    /**
     * Intent extra keys used both for the incoming preselected range and for the returned choice.
     */
    public static final String STARTTIME = "STARTTIME";
    public static final String ENDTTIME = "ENDTTIME";
    /**
     * Index in mList of the month holding the check-in cell, or -1 while no check-in is chosen;
     * every assignment sets it together with startchildPosition.
     */
    private int startGroupPosition = -1;
    /**
     * Month index of the check-out cell; it is -1 until check-out is picked and goes back to -1
     * whenever a new check-in is started.
     */
    private int endGroupPosition = -1;
    /**
     * Index of the check-in cell within its month's list, counting the leading blank cells.
     */
    private int startchildPosition = -1;
    private int endchildPosition = -1;
    /**
     * Index of today's cell in the first month, padding included; setDefaultSelect does nothing
     * while it is still -1.
     */
    private int c_stratChildPosition = -1;
    /**
     * Result code sent with the chosen dates; 0 is the same value as Activity.RESULT_CANCELED.
     */
    private int RESULTCODE = 0;
    private String currentDate;
    private RecyclerView mRecyvlerView;
    /**
     * One DateInfo per month and also the backing list of mDateAdapter, so a changed DayInfo shows
     * only after its month row or grid cell is notified.
     */
    private List<DateInfo> mList;
    private DateAdapter mDateAdapter;
    private Date mSetDate;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_calendar;
    }

    @Override
    public void initView() {
        //获取当前日期
        currentDate = CalendarUtil.currentYYYYMMDD();

        // Each month's cells get dates built as year-month-day without zero padding; getoffsetDate
        // builds the same form when matching cells.
        mList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //解析当前日期
            if (currentDate == null) {
                Throwable throwable = new Throwable("亲~ 酒店预订起始时间还没有设置呢！");
                // Returning here leaves mList empty and no adapter attached, so nothing else in
                // initView runs.
                return;
            } else {
                mSetDate = simpleDateFormat.parse(currentDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar starts at today and is moved forward one month per pass of the loop below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mSetDate);

        int currDay = calendar.get(Calendar.DAY_OF_MONTH);   //返回的是日相对应的日数

        int month = calendar.get(Calendar.MONTH) + 1;   //月份从0开始，所以需要加1获得正确的月份数

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);   //返回的是星期几（周日为1）
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);   //返回的是月份的实际天数，例如2月份是28天

        //非周日时取所在周周日的日期中的日（结果未使用）
        String fnum = "" + dayOfWeek;
        if (!"1".equals(fnum)) {
            Integer.parseInt(CalendarUtil.getPreviousWeekSundayByDate(simpleDateFormat.format(mSetDate)).split("-")[2]);
        }

        // Group for the current month; its cells are built differently from the later months
        // because of the "today" handling.
        DateInfo dateInfo = new DateInfo();
        //天数
        List<DayInfo> dayInfos = new ArrayList<>();
        //获取当前月
        dateInfo.setDate(calendar.get(Calendar.YEAR) + "年" + (month) + "月");
        //获取1号是周几，然后用空格占位
        int index = CalendarUtil.getWeekNoFormat(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-01") - 1;
        // Blank cells have an empty name and date and are disabled, so the click guards ignore
        // them and getoffsetDate never matches them.
        for (int ii = 0; ii < index; ii++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName("");
            dayInfo.setEnable(false);
            dayInfo.setDate("");
            dayInfos.add(dayInfo);
        }


        //天数
        int i1 = 0;
        int i3 = 1;
        for (int i2 = 1; i2 <= lastDay; i2++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(i2 + "");
            dayInfo.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + i2);

            // The split parts parse with leading zeros dropped, so "03" compares equal to the
            // calendar's month 3.
            int nowYear = Integer.parseInt(currentDate.split("-")[0]);
            int nowMonth = Integer.parseInt(currentDate.split("-")[1]);
            int nowDay = Integer.parseInt(currentDate.split("-")[2]);
            if (nowYear == calendar.get(Calendar.YEAR)
                    && nowMonth == calendar.get(Calendar.MONTH) + 1
                    && nowDay == i2) {
                dayInfo.setName("今天");
                // The size before adding is the index today's cell is about to take in the list.
                c_stratChildPosition = dayInfos.size();
                // With today on the 10th of a 31-day month, i1 becomes 22.
                i1 = lastDay - i2 + 1;
                i3 = i2;
            }
            // Before today i3 is still 1, so day 5 gets 4; from today on the value is the day
            // minus today, so today gets 0.
            dayInfo.setDateNum(i2 - i3);

            // Days earlier than today in the current month are disabled and cannot be tapped.
            if (i2 < currDay) {
                dayInfo.setEnable(false);
            } else {
                dayInfo.setEnable(true);
            }
            dayInfos.add(dayInfo);
        }

        dateInfo.setList(dayInfos);
        mList.add(dateInfo);


        //可预订范围：今天起180天内
        int day = 180;
        //后续7个月
        for (int a = 1; a < 8; a++) {
            // Adding a month rolls the year over after December, so the later labels and dates
            // carry the new year.
            calendar.add(Calendar.MONTH, 1);
            DateInfo dateInfo1 = new DateInfo();
            List<DayInfo> dayInfos1 = new ArrayList<>();
            //获取当前月
            int lastDay1 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);   //返回的是月份的实际天数，例如2月份是28天
            dateInfo1.setDate(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

            //获取1号是周几，然后用空格占位
            int index1 = CalendarUtil.getWeekNoFormat(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-01") - 1;
            for (int i2 = 0; i2 < index1; i2++) {
                DayInfo dayInfo = new DayInfo();
                dayInfo.setName("");
                dayInfo.setEnable(false);
                dayInfo.setDate("");
                dayInfos1.add(dayInfo);
            }

            // Cells in later months are first enabled and then checked against the running count.
            for (int b = 0; b < lastDay1; b++) {
                i1++;
                DayInfo dayInfo1 = new DayInfo();
                dayInfo1.setName((b + 1) + "");
                dayInfo1.setEnable(true);
                dayInfo1.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (b + 1));
                dayInfos1.add(dayInfo1);

                dayInfo1.setDateNum(i1); //距今天的天数

                // With today on the 10th of a 31-day month, i1 enters this loop at 22, so the next
                // month's 1st gets 23; cells stay enabled until the count passes 180.
                if (i1 > day) {
                    dayInfo1.setEnable(false);
                } else {
                    dayInfo1.setEnable(true);
                }
            }

            dateInfo1.setList(dayInfos1);
            mList.add(dateInfo1);

        }

        // The outer list is vertical, with one row per month; DateAdapter lays out each row's own
        // day grid.
        mRecyvlerView = findViewById(R.id.hotel_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyvlerView.setLayoutManager(linearLayoutManager);
        mDateAdapter = new DateAdapter(mList);
        mRecyvlerView.setAdapter(mDateAdapter);
        initDecoration();

        //接收传值
        if (getIntent().getExtras().getString(STARTTIME) != null && getIntent().getExtras().getString(ENDTTIME) != null) {
            setDefaultSelect(getIntent().getExtras().getString(STARTTIME), getIntent().getExtras().getString(ENDTTIME));
        }


    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("入住/离店");
    }


    private void initDecoration() {

        // Each adapter position is one month, so every row forms its own group; the group name and
        // the inflated header both use the month label, and positions past the list give null.
        SectionDecoration decoration = SectionDecoration.Builder.init(this, new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (mList.size() > position) {
                    return mList.get(position).getDate();
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                if (mList.size() > position) {
                    //获取自定定义的组View
                    View view = getLayoutInflater().inflate(R.layout.item_select_date_group, null, false);
                    ((TextView) view.findViewById(R.id.tv_date)).setText(mList.get(position).getDate());
                    return view;
                } else {
                    return null;
                }

            }
        }).setGroupHeight(UnitUtils.dip2px(this, 40)).build();

        // The decoration draws a 40dp month header over each row.
        mRecyvlerView.addItemDecoration(decoration);


    }


    /**
     * Binds one month per row; the click handling for the whole picker lives in the grid listener
     * set up here.
     */
    private class DateAdapter extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

        public DateAdapter(List<DateInfo> list) {
            super(R.layout.adapter_hotel_select_date, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, DateInfo item) {
            // Every bind makes a new 7-column grid and TempAdapter from the month's list, so
            // notifying a month row redraws its days from the current DayInfo state.
            RecyclerView recyclerView = helper.getView(R.id.rv_date);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 7);
            recyclerView.setLayoutManager(linearLayoutManager);
            TempAdapter tempAdapter = new TempAdapter(item.getList());
            recyclerView.setAdapter(tempAdapter);
            // The listener captures this row's item and helper, so the position it receives
            // indexes into this month's list only.
            tempAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //无效日期不能点
                    if (!item.getList().get(position).isEnable()) {
                        return;
                    }
                    //没有日期的那些格子不能点
                    if (TextUtils.isEmpty(item.getList().get(position).getName())) {
                        return;
                    }

                    //空格
                    if (TextUtils.isEmpty(item.getList().get(position).getDate())) {
                        return;
                    }

                    int status = item.getList().get(position).getStatus();
                    //入住日期
                    if (status == 0
                            && startGroupPosition == -1
                            && startchildPosition == -1
                            && item.getList().get(position).isEnable()) {
                        // First branch: no check-in yet, so the tapped day becomes check-in
                        // (status 1) and its month and cell indexes are stored.
                        item.getList().get(position).setStatus(1);
                        adapter.notifyItemChanged(position);
                        startGroupPosition = helper.getAdapterPosition();
                        startchildPosition = position;
                        //离店日期
                    } else if (status == 0
                            && endGroupPosition == -1
                            && endchildPosition == -1) {
                        // Second branch: check-in is set but check-out is not; the span is
                        // measured from the stored check-in cell to the tapped cell.
                        int daysBetween = CalendarUtil.daysBetween(mDateAdapter.getData().get(startGroupPosition).getList().get(startchildPosition).getDate(),
                                mDateAdapter.getData().get(helper.getLayoutPosition()).getList().get(position).getDate());

                        // Under 31 allows at most 30 nights; a tap 31 or more days after check-in
                        // only shows the toast.
                        if (daysBetween < 31) {
                            //离店日期早于入住日期时重新选择入住日期
                            int intervalDays = Integer.parseInt(CalendarUtil.getTwoDay(item.getList().get(position).getDate(),
                                    mList.get(startGroupPosition).getList().get(startchildPosition).getDate()));
                            // A negative interval means the tapped day is before check-in, so
                            // check-in moves to it instead of ending the range.
                            if (intervalDays < 0) {
                                //清除入住日期，把此时间点为入住日期
                                mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                                mDateAdapter.notifyItemChanged(startGroupPosition);

                                item.getList().get(position).setStatus(1);
                                startGroupPosition = helper.getAdapterPosition();
                                startchildPosition = position;
                                adapter.notifyItemChanged(position);
                            } else {
                                //由于是有范围更新,所以对范围内的日期要更新一下 item UI
                                item.getList().get(position).setStatus(2);
                                adapter.notifyItemChanged(position);
                                endGroupPosition = helper.getAdapterPosition();
                                endchildPosition = position;

                                // Marks every day after check-in up to check-out as selected; the
                                // check-out cell also gets the flag, but status 2 rendering takes
                                // precedence in TempAdapter.
                                getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(),
                                        mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), true);

                                // All four positions were set just above, so this is where the
                                // result is always built.
                                if (startGroupPosition != -1 && startchildPosition != -1 && endGroupPosition != -1 && endchildPosition != -1) {
                                    final Intent intent = new Intent();
                                    //格式化日期
                                    String startTime = CalendarUtil.FormatDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate());
                                    intent.putExtra(STARTTIME, startTime);
                                    String leaveTime = CalendarUtil.FormatDate(mList.get(endGroupPosition).getList().get(endchildPosition).getDate());
                                    intent.putExtra(ENDTTIME, leaveTime);
                                    // The result is set and the activity finished one second after
                                    // the tap, so the highlighted range stays on screen for that
                                    // second.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(RESULTCODE, intent);    //确定
                                            finish();
                                        }
                                    }, 1000);
                                }

                            }
                            return;
                        } else {
                            // Reached only when the span is 31 days or more; no selection changes.
                            Toast.makeText(mContext, "仅支持预订180日内的房间最多可预订30晚", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        //已选好入住和离店日期时，点击其他日期重新选择入住日期
                        if (status == 0
                                && endGroupPosition != -1
                                && endchildPosition != -1
                                && startchildPosition != -1
                                && startGroupPosition != -1) {
                            // Third branch: a full range exists and a plain day is tapped; the old
                            // ends are reset and the range cleared, and the tapped day starts a
                            // new check-in.
                            mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                            mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(0);
                            mDateAdapter.notifyItemChanged(startGroupPosition);
                            mDateAdapter.notifyItemChanged(endGroupPosition);
                            // The range is cleared with the dates read from the old positions, so
                            // this must run before the fields are reassigned below.
                            getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(),
                                    mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), false);

                            item.getList().get(position).setStatus(1);
                            adapter.notifyItemChanged(position);
                            startGroupPosition = helper.getAdapterPosition();
                            startchildPosition = position;
                            // Clearing the end pair sends the next plain tap to the second branch.
                            endGroupPosition = -1;
                            endchildPosition = -1;
                            return;
                        } else if ((status == 2 || status == 1) && endchildPosition != -1 && endGroupPosition != -1) {
                            //如果点击已经点击到了入住日期和离店日期
                            //那么把之前的清空
                            mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(0);
                            mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(0);
                            mDateAdapter.notifyItemChanged(startGroupPosition);
                            mDateAdapter.notifyItemChanged(endGroupPosition);
                            getoffsetDate(mList.get(startGroupPosition).getList().get(startchildPosition).getDate(),
                                    mList.get(endGroupPosition).getList().get(endchildPosition).getDate(), false);

                            // When the tapped cell was the old check-in, it was reset to 0 above
                            // and is set back to 1 here.
                            item.getList().get(position).setStatus(1);

                            adapter.notifyItemChanged(position);
                            startGroupPosition = helper.getAdapterPosition();
                            startchildPosition = position;
                            endGroupPosition = -1;
                            endchildPosition = -1;
                        }

                }
            });

        }

    }


    /**
     * Draws one day cell from its status and select flag; it does not change any selection state.
     */
    private class TempAdapter extends BaseQuickAdapter<DayInfo, BaseViewHolder> {

        private List<DayInfo> data;

        public TempAdapter(List<DayInfo> data) {
            super(R.layout.adapter_hotel_select_date_child, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, DayInfo item) {
            // The day number, or the "today" label for today's cell.
            helper.setText(R.id.tv_date, item.getName());
            // Status 0 covers plain days and the nights inside a range; the select flag picks the
            // theme background for in-range nights and white for the rest.
            if (item.getStatus() == 0) {
                if (item.isSelect()) {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                    helper.getView(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.theme_color));
                } else {
                    helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_status).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                    helper.getView(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }
            } else if (item.getStatus() == 1) {
                // The check-in cell shows the check-in label in white on the left-rounded shape.
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "入住");
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorWhite));
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_round_corner_left);
            } else if (item.getStatus() == 2) {
                // The check-out cell shows the check-out label in white on the right-rounded
                // shape.
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "离店");
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorWhite));
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.shape_round_corner_right);
            }

            // Grey text marks disabled days, but only for plain cells outside a range, so range
            // and end cells keep the colours set above.
            if (!item.isSelect() && item.getStatus() == 0) {
                if (!item.isEnable()) {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.Color_999999));
                } else {
                    ((TextView) helper.getView(R.id.tv_date)).setTextColor(getResources().getColor(R.color.color_text));
                }
            }

        }


    }


    /**
     * @param offsetStartTime String 开始日期
     * @param offsetEndTime   String 结束日期
     * @param select          boolean true 选中范围内的日期，false 取消选中
     */
    private void getoffsetDate(String offsetStartTime, String offsetEndTime, boolean select) {
        // The count from CalendarUtil.getTwoDay sets how many days after the start are visited; a
        // negative count leaves every cell unchanged.
        int num = Integer.parseInt(CalendarUtil.getTwoDay(offsetEndTime, offsetStartTime));
        if (num < 0) return;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        // Stepping begins at the cell stored in startGroupPosition and startchildPosition, not at
        // offsetStartTime, so callers must call this while those fields still point at the range
        // start.
        DayInfo dayInfo = mList.get(startGroupPosition).getList().get(startchildPosition);
        //格式化成date
        try {
            calendar1.setTime(simpleDateFormat.parse(dayInfo.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < num; i++) {
            // Each pass moves one day forward. From the 30th of a 31-day month with a count of 3,
            // it visits the 31st and then the 1st and 2nd of the next month.
            calendar1.add(Calendar.DATE, 1);//自动对年份进行了增加
            // This unpadded form matches the dates stored in the cells, so string equality finds
            // the cell.
            String date = calendar1.get(Calendar.YEAR) + "-" + (calendar1.get(Calendar.MONTH) + 1) + "-" + calendar1.get(Calendar.DAY_OF_MONTH);
            //刷新时间
            boolean isUpdate = false;
            for (int j = 0; j < mList.size(); j++) {
                //获取每月的最后一天
                DayInfo lastDate = mList.get(j).getList().get(mList.get(j).getList().size() - 1);

                if (!TextUtils.isEmpty(lastDate.getDate())
                        && Integer.valueOf(lastDate.getDate().split("-")[0]) == calendar1.get(Calendar.YEAR)
                        && Integer.valueOf(lastDate.getDate().split("-")[1]) == calendar1.get(Calendar.MONTH) + 1) {

                    for (int k = 0; k < mList.get(j).getList().size(); k++) {
                        // Padding cells hold an empty date and never match here.
                        if (mList.get(j).getList().get(k).getDate().equals(date)) {
                            mList.get(j).getList().get(k).setSelect(select);
                            isUpdate = true;
                            break;
                        }
                    }
                }
                // Only the month that held the day is re-bound, and the search stops there for
                // this day.
                if (isUpdate) {
                    mDateAdapter.notifyItemChanged(j);
                    break;
                }
            }

        }

    }


    /**
     * @param startDate yyyy-MM-dd 设置默认选中，入住日期
     * @param endDate   yyyy-MM-dd 设置默认选中，离店日期
     */
    public void setDefaultSelect(String startDate, String endDate) {
        // -1 here means initView never found today's cell.
        if (c_stratChildPosition == -1) return;
        // Every cell is scanned without stopping early, so if more than one cell matched the last
        // one found would win.
        for (int i = 0; i < mDateAdapter.getData().size(); i++) {
            for (int k = 0; k < mDateAdapter.getData().get(i).getList().size(); k++) {

                if (mDateAdapter.getData().get(i).getList().get(k).getDate() != null && !mDateAdapter.getData().get(i).getList().get(k).getDate().equals("")) {
                    // Cells are matched by a zero day difference rather than by string equality,
                    // because the incoming dates and the cell dates may be padded differently.
                    if (CalendarUtil.daysBetween(startDate, mDateAdapter.getData().get(i).getList().get(k).getDate()) == 0) {
                        startGroupPosition = i;
                        startchildPosition = k;
                    }
                }

                if (mDateAdapter.getData().get(i).getList().get(k).getDate() != null && !mDateAdapter.getData().get(i).getList().get(k).getDate().equals("")) {
                    if (CalendarUtil.daysBetween(endDate, mDateAdapter.getData().get(i).getList().get(k).getDate()) == 0) {
                        endGroupPosition = i;
                        endchildPosition = k;
                    }
                }
            }
        }
        // If endDate matched no cell, setInit returns without selecting anything. A matched end
        // with an unmatched start also selects nothing.
        setInit(startGroupPosition, startchildPosition, endGroupPosition, endchildPosition);

    }

    /**
     * 日期格式化为yyyy-MM-dd
     *
     * @param date yyyy-M-d 或者 yyyy-MM-dd 或者 yyyy-M-dd 或者 yyyy-MM-d
     * @return String
     */
    private String FormatDate(String date) {
        // Null or empty input returns an empty string. Any other input must have three
        // dash-separated parts, or the split indexing throws.
        if (TextUtils.isEmpty(date)) return "";
        StringBuffer formatDate = new StringBuffer();
        formatDate.append(date.split("-")[0]);
        formatDate.append("-");
        // A one-character month or day gets a leading zero, so yyyy-3-5 becomes yyyy-03-05.
        formatDate.append(date.split("-")[1].length() < 2 ? "0" + date.split("-")[1] : date.split("-")[1]);
        formatDate.append("-");
        formatDate.append(date.split("-")[2].length() < 2 ? "0" + date.split("-")[2] : date.split("-")[2]);

        return formatDate.toString();
    }

    //这里需要把时间范围也顺便处理了
    public void setInit(int startGroupPosition, int startchildPosition, int endGroupPosition, int endchildPosition) {
        // The parameters shadow the fields, so the checks here look at the values found by
        // setDefaultSelect.
        if (endGroupPosition == -1) return;
        // A found check-out without a found check-in is dropped by clearing the end fields that
        // setDefaultSelect already wrote.
        if (startGroupPosition == -1 || startchildPosition == -1) {
            this.endGroupPosition = -1;
            this.endchildPosition = -1;
            return;
        }

        this.startGroupPosition = startGroupPosition;
        this.startchildPosition = startchildPosition;
        // Status 1 and 2 mark the ends; the in-between days are marked by getoffsetDate below.
        mList.get(startGroupPosition).getList().get(startchildPosition).setStatus(1);

        this.endGroupPosition = endGroupPosition;
        this.endchildPosition = endchildPosition;
        mList.get(endGroupPosition).getList().get(endchildPosition).setStatus(2);


        // Re-binds every month so the new end statuses are drawn before the range is filled in.
        mDateAdapter.notifyDataSetChanged();//更新适配器避免发生错乱
        //由于是有范围更新,所以对范围内的日期要更新一下 item UI
        getoffsetDate(mList.get(this.startGroupPosition).getList().get(this.startchildPosition).getDate(),
                mList.get(this.endGroupPosition).getList().get(this.endchildPosition).getDate(), true);

        // The list position here is the month index, so this scrolls to the month holding
        // check-in.
        mRecyvlerView.scrollToPosition(startGroupPosition);//第一个是组的position

    }

}
