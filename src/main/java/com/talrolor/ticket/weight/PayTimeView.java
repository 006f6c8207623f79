/*
 * Shows a payment countdown: start adds the given minutes to a start time to get the deadline,
 * asks DateUtils for the gap between now and that deadline, and runs a CountDownTimer only when
 * the gap is positive. Each tick recomputes the gap from the clock rather than from the timer's
 * own remaining time, formats it as minutes and seconds, passes it to the listener and shows it;
 * onFinish notifies the listener and clears the text. start cancels any running timer before
 * making a new one, and cancelTimer stops it from outside.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrolor.library.utils.time.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PayTimeView extends TextView {

    private CountDownTimer mCountDownTimer;
    private String endDate;
    private onTimerChangeListener onTimerChange;

    public PayTimeView(Context context) {
        super(context);
    }

    public PayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the gap whether or not a timer started; when it is zero or less the old timer is
     * cancelled and the text is left as it was.
     */
    public long start(String date, int minute) {
        endDate = addDateMinute(date, minute);
        long diff = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
        if (diff > 0) {
            cancelTimer();
            initTimer(diff);
        } else {
            cancelTimer();
        }
        return diff;
    }

    private String addDateMinute(String day, int minute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable start time yields an empty deadline string.
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar rolls the date over: 23:50:00 plus 30 minutes becomes 00:20:00 on the next day.
        cal.add(Calendar.MINUTE, minute);
        date = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    private void initTimer(long interval) {
        if (interval > 0) {
            // Runs one second past the remaining gap, ticking every second.
            mCountDownTimer = new CountDownTimer(interval + 1000, 1000) {
                @Override
                public void onTick(long l) {
                    long diff = DateUtils.dateDiff(DateUtils.currentTime(), endDate);

                    // The remainder drops whole hours: a gap of 3,725,000 ms (1 h 2 min 5 s) gives
                    // 2 minutes and 5 seconds, shown as 02分05秒.
                    long minute = (diff % (1000 * 60 * 60)) / (1000 * 60);//分钟

                    long second = (diff % (1000 * 60)) / 1000;//秒

                    // Once the gap is zero or negative, Java's remainder keeps the sign, so minute
                    // and second are not positive either and the text stays untouched until
                    // onFinish.
                    if (diff > 0 || minute > 0 || second > 0) {
                        String strMinute = minute + "";
                        // Pads to two digits, so 7 becomes 07.
                        if (minute < 10) {
                            strMinute = "0" + strMinute;
                        }

                        String strSecond = second + "";
                        if (second < 10) {
                            strSecond = "0" + strSecond;
                        }
                        String timeStr = strMinute + "分" + strSecond + "秒";

                        if (onTimerChange != null) {
                            onTimerChange.onTick(timeStr);
                        }
                        setText("请尽快完成支付，还剩" + timeStr);
                    }
                }

                @Override
                public void onFinish() {
                    if (onTimerChange != null) {
                        onTimerChange.onFinish();
                    }
                    setText("");
                }
            }.start();
        } else {
            cancelTimer();
        }
    }

    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Clearing the field leaves no timer reference, so calling this again only sets null once
        // more.
        mCountDownTimer = null;
    }

    public void setOnTimerChange(onTimerChangeListener onTimerChange) {
        this.onTimerChange = onTimerChange;
    }

    public interface onTimerChangeListener {
        void onTick(String time);

        void onFinish();
    }
}
