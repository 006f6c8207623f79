/*
 * Shows a dialog with a date picker, and optionally a 24-hour time picker, limited to the start
 * and end moments given as yyyy-MM-dd HH:mm strings, and passes the confirmed moment to the
 * ResultHandler in that same format. The constructor parses both bounds once. Each call to show
 * builds a new dialog, clamps the initial time into the bounds, and clamps the result again on
 * confirm. showSpecificTime must be called before show, because show reads showTime when it
 * decides whether to add the time picker.
 */
package com.talrolor.library.weight.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择弹窗：在 startDate 到 endDate（yyyy-MM-dd HH:mm）之间选择，确定后回调所选时间
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final String title;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    /**
     * Read both when show lays out the dialog and when the confirm button builds the result. When
     * it is false, the result always has the time 00:00.
     */
    private boolean showTime;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.title = title;
        this.handler = handler;
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
    }

    /**
     * Any string that fails to parse, including null, becomes the current moment instead of an
     * error, so a bad bound or a bad initial time quietly means now.
     */
    private static Date parse(String date) {
        try {
            // A new formatter is made on every call because SimpleDateFormat holds mutable parsing
            // state.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** 是否可以选时和分 */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /** 系统选择器本身可循环滚动 */
    public void setIsLoop(boolean isLoop) {
    }

    /** 打开弹窗，time 为初始选中的时间 */
    public void show(String time) {
        Date initial = parse(time);
        // Below the start becomes the start, and above the end becomes the end. For example, with
        // bounds 2020-01-01 00:00 and 2020-12-31 23:59, an initial value of 2021-03-01 10:00 opens
        // on 2020-12-31 23:59.
        if (initial.before(startDate)) initial = startDate;
        if (initial.after(endDate)) initial = endDate;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(initial);
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        final DatePicker datePicker = new DatePicker(context);
        // The range is widened by one second on each side. The picker limits only the day, so a
        // time outside the bounds on the first or last day is caught by the clamp on confirm.
        datePicker.setMinDate(startDate.getTime() - 1000);
        datePicker.setMaxDate(endDate.getTime() + 1000);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // The time picker is set up even when it is not added, so the confirm handler can rely on
        // it; its values are read only when showTime is true.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        if (showTime) {
            layout.addView(timePicker);
        }
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            // Without the time picker the result is midnight of the chosen day. On the first
            // allowed day, for example, 00:00 falls before a 09:30 start and is raised to the
            // start by the clamp below.
            result.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    showTime ? timePicker.getHour() : 0, showTime ? timePicker.getMinute() : 0, 0);
            Date date = result.getTime();
            if (date.before(startDate)) date = startDate;
            if (date.after(endDate)) date = endDate;
            dialog.dismiss();
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(date));
        });
        layout.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.show();
    }
}
