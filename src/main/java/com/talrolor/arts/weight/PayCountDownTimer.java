/*
 * A countdown to a payment deadline, given in minutes after a creation time. The Builder computes
 * the end time and the remaining milliseconds, and uses them as the timer's length with a
 * one-second tick. Each tick measures the time left from the clock against endDate and sends it to
 * the listener as "mm:ss". The Builder does not start the timer, so the caller must call start().
 */
package com.talrolor.arts.weight;

import android.os.CountDownTimer;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;

public class PayCountDownTimer extends CountDownTimer {


    String endDate;

    private PayCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public interface onTimerChangeListener {

        void onTick(String text);

        void onFinish();

    }

    onTimerChangeListener onTimerChange;

    @Override
    public void onTick(long millisUntilFinished) {
        // The time is taken from the clock, not from millisUntilFinished, so the shown value
        // follows the real end time.
        long millisLeft = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
        // Whole hours are dropped: 3,725,000 ms leaves 125,000 after the hour modulo, giving 2
        // minutes and 5 seconds, shown as "02:05".
        long minte = millisLeft % (1000 * 60 * 60) / (1000 * 60);
        long sec = millisLeft % (1000 * 60) / 1000;

        String mins = minte +"";
        if (minte < 10) mins = "0" + mins;
        String secs = sec +"";
        if (sec < 10) secs = "0" + secs;
        String time = mins + ":" + secs;
        if (onTimerChange != null) onTimerChange.onTick(time);

    }

    @Override
    public void onFinish() {
        if (onTimerChange != null) onTimerChange.onFinish();
    }

    public static class Builder {
        private PayCountDownTimer payCountDownTimer;

        public Builder(String createTime, String minte) {
            //支付过期时间
            String endTime = DateUtils.addDateMinute(createTime, UnitUtils.parseInt(minte, 0));
            long millisLeft = DateUtils.dateDiff(DateUtils.currentTime(), endTime);

            payCountDownTimer = new PayCountDownTimer(millisLeft, 1000);
            payCountDownTimer.endDate = endTime;
        }

        public Builder setOnTimerChangeListener(final onTimerChangeListener onTimerChange) {
            payCountDownTimer.onTimerChange = onTimerChange;
            return this;
        }

        public PayCountDownTimer create() {
            return payCountDownTimer;
        }

    }
}
