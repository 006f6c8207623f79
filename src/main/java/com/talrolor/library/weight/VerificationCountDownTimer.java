/*
 * Turns a TextView into a verification-code countdown button. While counting it shows the
 * remaining whole seconds, such as "42s", is disabled and uses the selected colours. On finish or
 * cancel it is re-enabled, takes back the normal colours and shows the reset text, "验证码" by
 * default. The duration and colours are plain fields that are read when the timer is built or the
 * view is reset. An optional VerificationTimer receives each tick and the finish.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerificationCountDownTimer extends TextView {

    private String TAG = "VerificationCountDownTimer";

    /**
     * Optional listener, checked for null before each call.
     */
    private VerificationTimer verificationTimer;
    private Context mContext;
    // 倒计时的时间
    private long mMilliSeconds = 60000;

    // 定时器是否开始
    private boolean isStart = false;

    /**
     * Only stores the colour used by restView. It does not recolour the text now; onTick and
     * restView apply colours through the superclass method.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 背景色
     */
    private int bgColor = 0;
    /**
     * 文字颜色
     */
    private int textColor = Color.rgb(153,153,153);
    /**
     * 选中后背景色
     */
    private int bgSelectColor = 0;
    /**
     * 选中后文字颜色
     */
    private int textSelectColor = Color.rgb(153,153,153);

    public VerificationCountDownTimer(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VerificationCountDownTimer(Context context) {
        super(context);
    }

    public VerificationCountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs,defStyleAttr);
    }

    /**
     * The idle background; the default 0 is transparent in Android's ARGB colours.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgSelectColor(int bgSelectColor) {
        this.bgSelectColor = bgSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Takes effect only when the timer is next built, which happens on the first start or after
     * cancel().
     */
    public void setmMilliSeconds(long mMilliSeconds) {
        this.mMilliSeconds = mMilliSeconds;
    }

    private CountDownTimer mCountDownTimer;

    /**
     * 初始化Timer
     */
    private void initTimer() {
        // mMilliSeconds is read only when the timer is built. A timer rebuilt after cancel()
        // starts from the configured duration again.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,400 ms remaining shows as "59s".
                calculateTime(millisUntilFinished);
                // Disabled during the count, so taps on the view cannot start another countdown.
                setClickable(false);
                setEnabled(false);
                // Goes through super because the overridden setTextColor only stores the colour.
                VerificationCountDownTimer.super.setTextColor(textSelectColor);
                setBackgroundColor(bgSelectColor);
                if (verificationTimer != null)
                    verificationTimer.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                isStart = false;
                restView(bgColor,textColor);
                if (verificationTimer != null)
                    verificationTimer.onFinish();
            }
        };

    }


    private void calculateTime(long millis) {
        setText((millis / 1000) + "s");
    }


    /**
     * 开启定时器
     */
    public void startCountDown() {
        // The timer is built lazily and reused until cancel() discards it.
        if (mCountDownTimer == null) {
            initTimer();
        }
        isStart = true;
        mCountDownTimer.start();
    }

    public boolean isRunning() {
        return isStart;
    }

    public void cancel() {
        // Only a running timer is cancelled, but the reference is dropped in every case, so the
        // next start uses the current mMilliSeconds.
        if (mCountDownTimer != null && isRunning()) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
        isStart = false;
        restView(bgColor,textColor);
        restText(restString);
    }

    /**
     * Shared reset for onFinish and cancel(), applying the given colours and the last reset text.
     */
    void restView(int bgColor,int textColor) {
        setClickable(true);
        setEnabled(true);
        setBackgroundColor(bgColor);
        super.setTextColor(textColor);
        restText(restString);
    }

    private String restString = "验证码";
    /**
     * Stores the text so that later resets show it again.
     */
    public void restText(String content) {
        restString = content;
        setText(content);
    }

    public interface VerificationTimer {

        void onFinish();

        void onTick(long millisUntilFinished);

    }

    public void setVerificationTimer(VerificationTimer verificationTimer) {
        this.verificationTimer = verificationTimer;
    }
}
