/*
 * A TextView that shows a countdown to the payment deadline of an order. start() sets the status
 * and computes the end time as createTime plus minte minutes. It then starts a one-second
 * CountDownTimer only when time remains and status is 1. Each tick measures the time left against
 * endDate. It writes "去支付（剩余MM分SS秒)" into the view and passes the time to the listener.
 * cancelTimer() stops the timer and can be called at any time.
 */
package com.talrolor.arts.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;

public class PayTimeView extends TextView {

    private CountDownTimer mCountDownTimer;
    private String endDate;
    private onTimerChangeListener onTimerChange;
    /**
     * Only the value 1 makes the view count down; any other value shows the plain text.
     */
    private int status;
    private String text;


    public PayTimeView(Context context) {
        super(context);
    }

    public PayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //待付款
    public void start(String text, int status, String createTime, String minte) {
        this.status = status;

        this.text = text;
        String endTime = DateUtils.addDateMinute(createTime, UnitUtils.parseInt(minte, 0));
        long millisLeft = DateUtils.dateDiff(DateUtils.currentTime(), endTime);
        this.endDate = endTime;

        setText(text);
        // Four outcomes: time left with status 1 starts the countdown; time left with any other
        // status just shows text; an expired deadline with status 1 shows "订单已取消"; an expired
        // deadline with any other status keeps the plain text.
        if (millisLeft > 0) {
            if (status == 1) {
                initTimer(millisLeft);
            } else {
                cancelTimer();
            }
        } else {
            cancelTimer();
            if (status == 1) {
                setText("订单已取消");
            }
        }
    }

    private void initTimer(long time) {
        // This repeats the checks made in start(), so initTimer stays safe if it is called on its
        // own.
        if (time <= 0 || status != 1) {
            cancelTimer();
            return;
        }

        // A timer started earlier is cancelled here, so only one timer writes to this view.
        cancelTimer();
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millis) {
                // stop once the order is no longer awaiting payment
                if (status != 1) {
                    this.cancel();
                    setText(text);
                }
                long millisLeft = DateUtils.dateDiff(DateUtils.currentTime(), endDate);
                long minte = millisLeft % (1000 * 60 * 60) / (1000 * 60);
                long sec = millisLeft % (1000 * 60) / 1000;
                // When millisLeft is 0 or less, minte and sec are 0 or negative too, so nothing is written
                // and the last text stays.
                if (millisLeft > 0 || minte > 0 || sec > 0) {
                    String mins = minte + "";
                    if (minte < 10) mins = "0" + mins;
                    String secs = sec + "";
                    if (sec < 10) secs = "0" + secs;
                    // For example, 125,000 ms left gives "02分05秒".
                    String time = mins+ "分" + secs + "秒";
                    if (onTimerChange != null) onTimerChange.onTick(time);
                    setText("去支付（剩余"+time+")");
                }
            }

            @Override
            public void onFinish() {
                // Only the listener is told; the view keeps the text from the last tick.
                if (onTimerChange != null) onTimerChange.onFinish();
            }
        };
        mCountDownTimer.start();

    }

    public interface onTimerChangeListener {

        void onTick(String text);

        void onFinish();

    }

   public void cancelTimer() {
        // Clearing the field lets repeated calls do nothing, and lets initTimer tell that no timer
        // is running.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    public void setOnTimerChange(onTimerChangeListener onTimerChange) {
        this.onTimerChange = onTimerChange;
    }
}
