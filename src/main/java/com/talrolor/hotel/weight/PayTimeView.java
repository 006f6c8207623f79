/*
 * Shows a payment countdown in a TextView: the text reads "去支付 00:mm:ss" and the view hides itself
 * when the countdown ends. start parses the creation time, adds the int argument to it as minutes,
 * and measures the gap from startMs, which is formatted in Asia/Shanghai time. It then runs a
 * one-second CountDownTimer over that gap. The deadline is also stored on the elapsed-realtime
 * clock. Detaching from the window cancels the timer, and reattaching restarts it for whatever
 * time is left. An optional listener receives each tick string and the finish.
 */
package com.talrolor.hotel.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PayTimeView extends TextView {
    private String endDate;
    private long currentTime;
    private CountDownTimer mCountDownTimer;
    /**
     * Deadline on the SystemClock.elapsedRealtime clock. It is set in initTimer and read in
     * onAttachedToWindow to recompute the time left after a detach.
     */
    private long mEndElapsed;
    /**
     * True only while a running timer was stopped by a detach. onAttachedToWindow resumes only in
     * that case.
     */
    private boolean mResumeOnAttach;
    private onTimerChangeListener onTimerChange;

    public PayTimeView(Context context) {
        super(context);
    }

    public PayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returns the milliseconds until the deadline. It returns 0 when the deadline has passed or a
     * date fails to parse, and in that case any running timer is cancelled.
     */
    public long start(long startMs, String createTime, int second) {
        // addDateMinute returns an empty string for an unparsable createTime. dateDiff then fails
        // to parse it and yields 0, so no timer starts.
        endDate = addDateMinute(createTime, second) + "";
        long timeMs = dateDiff(currentTime(startMs), endDate);
        if (timeMs > 0) {
            initTimer(timeMs);
        } else {
            cancelTimer();
        }
        return timeMs;
    }

    /**
     * 获取当前时间
     */
    public String currentTime(long time) {
        Date dateTime = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(dateTime);
    }

    /**
     * 获取时间差
     *
     * @param sdate 开始时间
     * @param edate 结束时间
     */
    public long dateDiff(String sdate, String edate) {
        // Stays 0 on a ParseException, which callers cannot tell apart from an expired deadline.
        long ret = 0;
        try {
            long et = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA).parse(edate).getTime();
            long st = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA).parse(sdate).getTime();
            ret = et - st;
            // Clamps a past deadline to 0. For example, end 10:15:00 and start 10:20:00 give
            // -300000, which returns 0.
            if (ret < 0) {
                ret = 0;
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return ret;

    }


    /**
     * 在指定时间增加分钟
     */
    private String addDateMinute(String date, int second) {
        Date myDate = null;
        try {
            myDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myDate == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        calendar.add(Calendar.MINUTE, second);
        Date newD = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(newD);
    }


    private void initTimer(long timeMs) {
        // Cancels first, so repeated start calls never leave two timers writing to the view.
        cancelTimer();
        if (timeMs > 0) {
            mEndElapsed = SystemClock.elapsedRealtime() + timeMs;
            // The total is padded by one second. With timeMs 60000, the first tick sees about
            // 61000 and shows "00:01:01".
            mCountDownTimer = new CountDownTimer(timeMs + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are dropped by the modulo. For example, 125000 ms gives minutes 2 and
                    // second 5, shown as "00:02:05", and anything past an hour wraps because the
                    // prefix is fixed at "00:".
                    long minutes = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60);
                    long second = millisUntilFinished % (1000 * 60) / (1000);
                    // Effectively true only when millisUntilFinished > 0, since minutes and second
                    // are both derived from it.
                    if (millisUntilFinished > 0 || minutes > 0 || second > 0) {
                        String str = "" + minutes;
                        if (minutes < 10) {
                            str = "0" + str;
                        }
                        String str2 = "" + second;
                        if (second < 10) {
                            str2 = "0" + str2;
                        }
                        str = "00:" + str + ":" + str2;
                        if (PayTimeView.this.onTimerChange != null) {
                            PayTimeView.this.onTimerChange.onTick(str);
                        }
                        setText("去支付 " + str);
                    }
                }

                @Override
                public void onFinish() {
                    if (onTimerChange != null) {
                        onTimerChange.onFinish();
                    }
                    setText("");
                    setVisibility(GONE);
                }
            };
            mCountDownTimer.start();
        } else {
            cancelTimer();
        }
    }

    public void cancelTimer() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        mCountDownTimer = null;
        // Clearing the flag keeps an explicitly cancelled countdown from restarting on the next
        // attach.
        mResumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            // Marks the timer for resumption only if one was actually running.
            mResumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            // The floor of 1 keeps initTimer's timeMs > 0. If the deadline passed while detached,
            // a short timer still runs, so onFinish hides the view and notifies the listener.
            initTimer(Math.max(mEndElapsed - SystemClock.elapsedRealtime(), 1));
        }
    }

    public void setOnTimerChange(onTimerChangeListener onTimerChange) {
        this.onTimerChange = onTimerChange;
    }

    public interface onTimerChangeListener {
        void onTick(String time);

        void onFinish();
    }
}
