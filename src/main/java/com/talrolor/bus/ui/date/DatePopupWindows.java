/*
 * Shows a full-width popup calendar in which the user picks a travel date between today and six
 * months ahead. The caller passes yyyy-MM-dd strings to notifyDateChange, which marks those days
 * and also stores the list as the allowlist that onCalendarIntercept uses to block every other
 * day; setSelectDate preselects a day. Selecting a day stores it in currentCalendar, and confirm
 * reports it through selectDateListener. Paging to another month clears the allowlist and reports
 * the new month, so the caller can load that month's dates and push them back.
 */
package com.talrolor.bus.ui.date;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatePopupWindows extends PopupWindow implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnMonthChangeListener {

    private TextView bus_date_select_date;
    private ImageView bus_date_left;
    private ImageView bus_date_right;
    private CalendarView bus_calendarView;
    private ImageView bus_iv_close;
    private TextView bus_tv_month;
    /**
     * Holds the marked days, keyed by the library Calendar's toString. Entries from earlier calls
     * are kept, so marks accumulate across months.
     */
    Map<String, Calendar> mapDate = new HashMap<>();
    private Context context;
    private int minMonth;
    private int maxMonth;


    /**
     * The allowlist of selectable days. When it is null, onCalendarIntercept returns false and no
     * day is blocked; when it is a list, every day missing from it is blocked.
     */
    private List<String> canSelectDate;


    public DatePopupWindows(Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.bus_popup_calendar, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);

        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        initView(view);

    }


    /**
     * Each entry is split on "-" into year, month and day. An entry without three numeric parts
     * throws. Only days whose time is not earlier than the current moment get a mark, but earlier
     * days still stay in the allowlist.
     */
    public void notifyDateChange(List<String> data) {
        canSelectDate = data;
        for (int i = 0; i < data.size(); i++) {
            String[] parts = data.get(i).split("-");
            Calendar schemeCalendar = getSchemeCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), context.getResources().getColor(R.color.theme_color));
            if (new Date().getTime() <= schemeCalendar.getTimeInMillis()) {
                mapDate.put(schemeCalendar.toString(), schemeCalendar);
            }

        }
        bus_calendarView.setSchemeDate(mapDate);

    }


    /**
     * Expects the same three-part, dash-separated form as notifyDateChange and throws on anything
     * else.
     */
    public void setSelectDate(String date) {
        String[] parts = date.split("-");
        Calendar schemeCalendar = getSchemeCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), context.getResources().getColor(R.color.Color_1DB4A3));
        bus_calendarView.setSelectedCalendar(schemeCalendar);
    }

    public static Calendar getSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    private void initView(View view) {

        bus_date_select_date = view.findViewById(R.id.bus_date_select_date);
        bus_date_left = view.findViewById(R.id.bus_date_left);
        bus_date_right = view.findViewById(R.id.bus_date_right);
        bus_calendarView = view.findViewById(R.id.bus_calendarView);
        bus_tv_month = view.findViewById(R.id.bus_tv_month);
        bus_iv_close = view.findViewById(R.id.bus_iv_close);
        view.findViewById(R.id.bus_tv_confirm).setOnClickListener(this);
        initClick();

        // The range starts today. Java's MONTH is 0-based, so 1 is added to get the 1-based months
        // that CalendarView and the labels use.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        minMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        // The end of the range is the same day six months later. Calendar.add clamps the day, so a
        // start on the 31st lands on the last day of a shorter target month.
        calendar1.add(java.util.Calendar.MONTH, 6);

        maxMonth = calendar1.get(java.util.Calendar.MONTH) + 1;
        bus_calendarView.setRange(year, minMonth, day, calendar1.get(java.util.Calendar.YEAR), maxMonth, calendar1.get(java.util.Calendar.DAY_OF_MONTH), false);

        // Swiping is disabled, so months change only through the arrow buttons, which go through
        // scrollToPre or scrollToNext and then onMonthChange.
        bus_calendarView.setMonthViewScrollable(false);

        bus_tv_month.setText(year + "年");
        bus_date_select_date.setText(minMonth + "月");

    }

    void initClick() {
        bus_date_left.setOnClickListener(this);
        bus_date_right.setOnClickListener(this);
        bus_iv_close.setOnClickListener(this);

        bus_calendarView.setOnMonthChangeListener(this);
        bus_calendarView.setOnCalendarSelectListener(this);
        bus_calendarView.setOnCalendarInterceptListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bus_date_left) {
            bus_calendarView.scrollToPre();

        } else if (id == R.id.bus_date_right) {
            bus_calendarView.scrollToNext();

        } else if (id == R.id.bus_iv_close) {
            dismiss();
        } else if (id == R.id.bus_tv_confirm) {
            // Reports the day most recently delivered to onCalendarSelect, then closes the popup
            // whether or not a listener is set.
            if (selectDateListener != null) {
                selectDateListener.onDateSelect(currentCalendar.getYear(), currentCalendar.getMonth(), currentCalendar.getDay());
            }
            dismiss();
        }
    }

    private Calendar currentCalendar;

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        currentCalendar = calendar;
        bus_date_select_date.setText(calendar.getMonth() + "月");
        bus_tv_month.setText(calendar.getYear() + "年");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Returns true to block a day. It formats the day as zero-padded yyyy-MM-dd, so allowlist
     * entries must use that exact form to match through contains.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(calendar.getTimeInMillis()));
        return canSelectDate != null && !canSelectDate.contains(date);

    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {


    }

    @Override
    public void onMonthChange(int year, int month) {
        bus_tv_month.setText(year + "年");
        bus_date_select_date.setText(month + "月");

        // Clearing the allowlist lifts all blocking until the caller answers onMonthChange with a
        // new notifyDateChange call.
        canSelectDate = null;
        if (selectDateListener != null) {
            selectDateListener.onMonthChange(year, month);
        }

    }


    private selectDateListener selectDateListener;

    public void setSelectDateListener(DatePopupWindows.selectDateListener selectDateListener) {
        this.selectDateListener = selectDateListener;
    }

    public interface selectDateListener {
        void onDateSelect(int year, int month, int day);

        void onMonthChange(int year, int month);
    }


    /**
     * On API 24 and above, the height is set to the distance from the anchor's visible bottom to
     * the bottom of the screen, so the popup fills the space below the anchor. On older versions
     * the WRAP_CONTENT height from the constructor stays.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
