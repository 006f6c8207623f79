/*
 * Compound view showing a check-in and check-out date pair plus the night count between them. The
 * constructors inflate a layout into the view, and initDates parses both date strings with the
 * given format, shows them as month-day and writes the distance between them as the night count.
 */
package com.talrolor.hotel.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.calendarhotel.uitls.DateUtils;
import com.talrolor.hotel.R;

import java.util.Date;

public class DatesSelectButton extends RelativeLayout {

    private TextView leftDate;
    private TextView rightDate;
    private DateSelectClickListener listener;

    public DatesSelectButton(Context context) {
        super(context);
        initView();
    }

    public DatesSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DatesSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout directly, which is why the child views
     * can be found on the view itself right after.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.date_select_button, this);
        leftDate = findViewById(R.id.tvStartDay);
        rightDate = findViewById(R.id.tvEndDay);
    }

    /**
     * Both strings must parse with formatType; for example check-in on the 1st and check-out on
     * the 3rd gives a distance of 2, shown as 2 nights.
     */
    public void initDates(String leftDates, String rightDates, String formatType) {
        leftDate.setText(getDateString(leftDates, formatType));
        rightDate.setText(getDateString(rightDates, formatType));
        Date oldDate = DateUtils.getCalendar(formatType).formatYYMMDDFormatDate(leftDates);
        Date newDate = DateUtils.getCalendar(formatType).formatYYMMDDFormatDate(rightDates);
        long diff = DateUtils.getCalendar(formatType).getTimeDistance(oldDate, newDate);
        TextView num = findViewById(R.id.num);
        num.setText(" " + "共" + diff + "晚");
    }

    private String getDateString(String date, String formatType) {
        // Parses the full date with formatType, then reformats it to month and day only for
        // display.
        return DateUtils.getCalendar(formatType).formatMMddDate(DateUtils.getCalendar(formatType).formatYYMMDDFormatDate(date));
    }

    public void setListener(DateSelectClickListener listener) {
        this.listener = listener;
    }

    public interface DateSelectClickListener {
        void dateSelectListener();
    }

}
