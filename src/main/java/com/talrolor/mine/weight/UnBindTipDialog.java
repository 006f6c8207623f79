/*
 * Shows a non-cancelable tip dialog whose confirm button unlocks after a countdown. Builder writes
 * its values straight into the dialog it created, and create() returns that same instance. show()
 * runs onCreate to bind the views, then fills the text and starts a one-second Timer. Each tick
 * decrements time and posts to the handler, which relabels the button and enables it at zero.
 * Scrolling to the bottom only changes the button colour, and dismiss stops the timer.
 */
package com.talrolor.mine.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;

import java.util.Timer;
import java.util.TimerTask;

public class UnBindTipDialog extends Dialog {

    TextView tvMessage;
    Button buttonSure;
    ScrollViewExt scrollViewExt;


    /**
     * Private, so instances come only from Builder, and always with the shared custom dialog
     * style.
     */
    private UnBindTipDialog(Context context) {
        super(context, com.talrolor.library.R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unbind_tips);
        tvMessage = findViewById(R.id.tvMessage);
        buttonSure = findViewById(R.id.buttonSure);
        scrollViewExt = findViewById(R.id.scrollView);
        // Starts disabled, and only the handler enables it, when the countdown reaches zero;
        // without a countdown it stays disabled.
        buttonSure.setEnabled(false);


        setCancelable(false);
        setCanceledOnTouchOutside(false);


        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        scrollViewExt.setScrollViewListener(new ScrollViewExt.IScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // Colour and label change here only if the countdown has already ended; otherwise
                // the handler applies the colour when time reaches zero.
                isBottom = true;
                if (time == 0) {
                    buttonSure.setTextColor(getContext().getResources().getColor(R.color.Color_1DB4A3));
                    buttonSure.setText("确认");
                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    String mMessage;
    String buttonString;
    View.OnClickListener onPositiveListener;
    /**
     * Seconds left; decremented on the Timer thread and read on the UI thread by the handler and
     * the scroll listener.
     */
    int time;
    boolean isBottom = false;

    public boolean isBottom() {
        return isBottom;
    }


    public static class Builder {
        private UnBindTipDialog dialog;

        public Builder(Context context) {
            dialog = new UnBindTipDialog(context);
        }

        public Builder setMessage(String msg) {
            dialog.mMessage = msg;
            return this;
        }

        public Builder setButtonMessage(String buttonString) {
            dialog.buttonString = buttonString;
            return this;
        }

        public Builder setTime(int time) {
            dialog.time = time;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener textId) {
            dialog.onPositiveListener = textId;
            return this;
        }

        public UnBindTipDialog create() {
            return dialog;
        }
    }

    Timer timer;

    /**
     * One message arrives per tick: with buttonString Wait and time 3 the label reads Wait3S,
     * Wait2S, Wait1S, then the fixed label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time == 0) {
                timer.cancel();
                timer = null;
                // Short content that cannot scroll never fires onScrolledToBottom, so it counts as
                // read here.
                if (!scrollViewExt.canScroll()) {
                    isBottom = true;
                }
                if (isBottom) {
                    buttonSure.setTextColor(getContext().getResources().getColor(R.color.Color_1DB4A3));
                }
                buttonSure.setEnabled(true);
                buttonSure.setText("确认");
            } else {
                buttonSure.setText(buttonString + time + "S");
            }

        }
    };

    /**
     * super.show() must come first, because it triggers onCreate, which finds the views the helper
     * writes to.
     */
    @Override
    public void show() {
        super.show();
        show(this);

    }

    private void show(UnBindTipDialog dialog) {
        if (!TextUtils.isEmpty(dialog.mMessage)) {
            dialog.tvMessage.setText(dialog.mMessage);
        }
        // The first tick comes after one second, matching the initial label that already shows the
        // full count.
        if (!TextUtils.isEmpty(dialog.buttonString) && dialog.time > 0) {
            dialog.buttonSure.setText(dialog.buttonString + time + "S");
            timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        public void run() {
                            time--;
                            handler.sendEmptyMessage(0);
                        }
                    },
                    1000,
                    1000);
        }
        dialog.buttonSure.setOnClickListener(dialog.onPositiveListener);

        // On every draw, a message under 200dp tall resets the scroll view to wrap its content
        // with 16dp side margins.
        dialog.tvMessage.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                int height = dialog.tvMessage.getHeight();
                if (UnitUtils.dip2px(getContext(), 200) > height) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = UnitUtils.dip2px(getContext(), 16);
                    layoutParams.rightMargin = UnitUtils.dip2px(getContext(), 16);
                    findViewById(R.id.scrollView).setLayoutParams(layoutParams);

                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
