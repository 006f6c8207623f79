/*
 * A text view that counts down a duration in milliseconds once per second and clears its text when
 * the timer finishes. Each tick shows hours, minutes and seconds between a fixed label prefix and
 * suffix. start cancels any running timer before building a new one for a positive duration, and
 * for zero or less it only cancels. Ticks are not passed to the listener, whose interface has only
 * onFinish.
 */
package com.talrolor.coupon.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class HotelCountdownTextView extends AppCompatTextView {


    private CountDownTimer mCountDownTimer;

    public HotelCountdownTextView(Context context) {
        super(context);
    }

    public HotelCountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HotelCountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the given duration unchanged, even when it was not positive and nothing started.
     */
    public long start(long times){
        if (times>0L)initTimer(times);
        else {
            cancelTimer();
        }
        return times;
    }

    /**
     * A new timer replaces the field after cancelling one that may still be running.
     */
    private void initTimer(long time) {
        if (time>0L){
            cancelTimer();


            // one extra second so the last tick still shows 00 seconds
            mCountDownTimer = new CountDownTimer(time + 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each division truncates, so 59999 ms left gives 0 hours, 59999 / 60000 = 0
                    // minutes and 59999 / 1000 = 59 seconds, shown as 00, 00 and 59.
                    long hour=millisUntilFinished/3600000L;
                    long minute=(millisUntilFinished%3600000L)/(60000L);
                    long second=(millisUntilFinished%60000L)/1000L;
                    setText("有效期：" + String.format("%02d", hour) + "小时"+String.format("%02d", minute) + "分钟" + String.format("%02d", second) +
                            "秒后失效");
                    if (millisUntilFinished <= 0) {
                        cancel();
                        setText("");
                    }
                }

                @Override
                public void onFinish() {
                    // Finish is reported before the text is cleared, so the listener can still
                    // read the last tick's text.
                    if (onTimerChange != null) {
                        onTimerChange.onFinish();
                    }
                    setText("");
                }
            };
            mCountDownTimer.start();
        }else {
            cancelTimer();
        }

    }


    /**
     * With no timer running, this only sets the field to null; start and initTimer both call it
     * for non-positive durations.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    private onTimerChangeListener onTimerChange;

    public void setOnTimerChange(onTimerChangeListener onTimerChange) {
        this.onTimerChange = onTimerChange;
    }


    public interface onTimerChangeListener {
        void onFinish();
    }
}
