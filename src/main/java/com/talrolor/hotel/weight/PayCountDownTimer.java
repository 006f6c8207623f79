/*
 * Wraps an Android CountDownTimer whose length is computed once, when create() runs, from the
 * Builder's times. The caller starts it with start() and stops it with cancel(). The listener
 * receives the remaining time as text each second, and a call when the time runs out.
 */
package com.talrolor.hotel.weight;

import android.os.CountDownTimer;

import com.talrolor.library.utils.time.DateUtils;

/**
 * Counts down an order's payment window: from the current time to the creation time plus the
 * window in minutes, ticking "mm:ss" every second.
 */
public class PayCountDownTimer {

    private final CountDownTimer timer;

    private PayCountDownTimer(Builder builder) {
        // The listener is read here, once, so setting it on the Builder after create() has no
        // effect.
        final onTimerChangeListener listener = builder.listener;
        long timeMs = DateUtils.dateDiff(builder.currentTime, DateUtils.addDateMinute(builder.date, builder.time));
        // Built here but not started; nothing ticks until start() is called.
        timer = new CountDownTimer(timeMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes are taken within the hour and seconds within the minute: 269,998 ms
                // gives 4 and 29, shown as "04:29". Hours are not shown, so 3,725,000 ms reads
                // "02:05".
                long minutes = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60);
                long seconds = millisUntilFinished % (1000 * 60) / 1000;
                if (listener != null) {
                    listener.onTick(String.format("%02d:%02d", minutes, seconds));
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        // CountDownTimer.cancel stops the ticks without calling onFinish.
        timer.cancel();
    }

    public interface onTimerChangeListener {
        void onTick(String time);

        void onFinish();
    }

    public static class Builder {
        private final String currentTime;
        private final String date;
        private final int time;
        private onTimerChangeListener listener;

        /**
         * currentTime and date as "yyyy-MM-dd HH:mm:ss", time the payment window in minutes.
         */
        public Builder(String currentTime, String date, int time) {
            this.currentTime = currentTime;
            this.date = date;
            this.time = time;
        }

        public Builder setOnTimerChangeListener(onTimerChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public PayCountDownTimer create() {
            return new PayCountDownTimer(this);
        }
    }
}
