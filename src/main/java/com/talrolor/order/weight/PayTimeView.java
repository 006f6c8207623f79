/*
 * Shows a payment countdown in the text view: start adds a number of minutes to a start timestamp
 * to get a deadline, and if the deadline is still ahead, a CountDownTimer rewrites the text once a
 * second. Each tick recomputes the remaining time from the current clock and endDate, and
 * finishing clears the text and tells the optional listener.
 */
package com.talrolor.order.weight;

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

    //过期时间
    public long start(String start, int type) {
        // type is the payment window in minutes; a zero or negative remaining time cancels any
        // running timer instead of starting one, and the remaining time is returned to the caller
        // either way.
        endDate = addDateMinute(start, type);
        long time = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
        if (time > 0) {
            initTimer(time);
        } else {
            cancelTimer();
        }
        return time;
    }


    private String addDateMinute(String day, int x) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            date = format.parse(day);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A start string that fails to parse yields an empty deadline.
        if (date == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar carries overflow, so adding 90 minutes to 23:00:00 gives 00:30:00 on the next
        // day.
        cal.add(Calendar.MINUTE, x);
        date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    private void initTimer(final long millisInFuture) {
        // Cancelling first keeps repeated start calls from leaving two timers writing to the same
        // text.
        cancelTimer();
        if (millisInFuture > 0) {
            mCountDownTimer = new CountDownTimer(millisInFuture + 1000, 1000) {
                @Override
                public void onTick(long millisInFuture) {
                    long time = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
                    // Only minutes and seconds are shown: 125000 ms gives 02 and 05, and hours are
                    // dropped, so 3725000 ms also shows minute 02.
                    long minute = time % (1000 * 60 * 60) / (1000 * 60);
                    long second = time % (1000 * 60) / 1000;
                    if (time > 0 || minute > 0 || second > 0) {
                        String M = "" + minute;
                        if (minute < 10) {
                            M = "0" + M;
                        }
                        String S = "" + second;
                        if (second < 10) {
                            S = "0" + S;
                        }

                        String countDownTime = M + "分" + S + "秒";
                        if (onTimerChange != null) {
                            onTimerChange.onTick(countDownTime);
                        }
                        setText("等待付款：" + countDownTime);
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
        // Clearing the reference makes later cancel calls do nothing.
        mCountDownTimer = null;

    }

    public void setOnTimerChange(onTimerChangeListener l) {
        onTimerChange = l;

    }

    public interface onTimerChangeListener {
        void onTick(String left);

        void onFinish();
    }
}
