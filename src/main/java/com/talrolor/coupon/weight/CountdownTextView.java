/*
 * A text view that counts down a duration in milliseconds once per second, showing hours, minutes
 * and seconds after a fixed label and passing the same string to an optional listener on each
 * tick. It clears its text when the countdown ends. A positive value passed to start cancels any
 * running timer and builds a new one, while zero or less only cancels. The listener is read inside
 * the timer callbacks, so it can be set before or after start.
 */
package com.talrolor.coupon.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountdownTextView extends AppCompatTextView {

    private String endDate;
    private CountDownTimer mCountDownTimer;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the duration it was given unchanged, whether or not a timer was started.
     */
    public long start(long times){
        if (times>0L)initTimer(times);
        else {
            cancelTimer();
        }
        return times;
    }

    private void initTimer(long time) {
        if (time>0L){
            cancelTimer();


            // one extra second so the last tick still shows 00 seconds
            mCountDownTimer = new CountDownTimer(time + 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3725000 ms left gives 1 hour, then 125000 ms remain for 2 minutes,
                    // and 3725000 % 60000 = 5000 gives 5 seconds, shown as 01, 02 and 05; hours
                    // are not wrapped at 24.
                    long hour=millisUntilFinished/3600000L;
                    long minute=(millisUntilFinished%3600000L)/(60000L);
                    long second=(millisUntilFinished%60000L)/1000L;
                    setText("有效期：" + String.format("%02d", hour) + "小时"+String.format("%02d", minute) + "分钟" + String.format("%02d", second) +
                            "秒");
                    if (onTimerChange != null) {
                        onTimerChange.onTick( "有效期：" + String.format("%02d", hour) + "小时"+String.format("%02d", minute) + "分钟"+ String.format("%02d", second) +
                                "秒");
                    }
                    if (millisUntilFinished <= 0) {
                        cancel();
                        setText("");
                    }
                }

                @Override
                public void onFinish() {
                    // The listener hears of the finish before the text is cleared, so at that
                    // moment the view still holds the last tick's text.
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


    public void cancelTimer() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // Clearing the field means a later call only reassigns null until start builds a new
        // timer.
        mCountDownTimer = null;
    }

    private onTimerChangeListener onTimerChange;

    public void setOnTimerChange(onTimerChangeListener onTimerChange) {
        this.onTimerChange = onTimerChange;
    }


    public interface onTimerChangeListener {
        void onTick(String times);

        void onFinish();
    }
}
