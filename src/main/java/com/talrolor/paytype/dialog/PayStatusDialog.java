/*
 * Full-screen, non-cancellable dialog that reports a payment result. It shows a loading animation
 * for two seconds, then reveals both buttons and a success or failure message chosen by the status
 * code fixed at construction. Callers go through Builder, which sets button labels and the click
 * callback on a single dialog instance before create returns it. show() lets super.show() run
 * onCreate first and then applies any non-empty labels. Button taps only forward to the callback,
 * and nothing here dismisses the dialog.
 */
package com.talrolor.paytype.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.weight.PayLoadingView;
import com.talrolor.pingpp.R;
import com.talrolor.pingpp.util.PingppConstant;

public class PayStatusDialog extends Dialog implements View.OnClickListener {
    private String buttonTopText;
    private String buttonBottomText;
    private Activity context;
    private TextView ping_payStatus;
    private TextView ping_buttonBottom;
    private TextView ping_buttonReturn;
    private onButtonClick onButtonClick;
    private PayLoadingView loadingView;
    private int status;

    public static class Builder {
        private PayStatusDialog mDialog;

        /**
         * The status is fixed here and never changes; only the four PingppConstant result codes
         * produce a message.
         */
        public Builder(Activity context, int status) {
            mDialog = new PayStatusDialog(context, status);
        }

        public Builder setOnButtonClick(PayStatusDialog.onButtonClick click) {
            mDialog.setOnButtonClick(click);
            return this;
        }

        public Builder setButtonTopString(String buttonTopText) {
            mDialog.buttonTopText = buttonTopText;
            return this;
        }

        public Builder setButtonBottomString(String buttonBottomText) {
            mDialog.buttonBottomText = buttonBottomText;
            return this;
        }


        /**
         * Returns the same instance on every call; no copy is made.
         */
        public PayStatusDialog create() {
            return mDialog;
        }
    }

    private PayStatusDialog(Activity context, int status) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.status = status;
    }

    private void setOnButtonClick(onButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(com.talrolor.paytype.R.layout.ping_pay_status);
        loadingView = (PayLoadingView) findViewById(com.talrolor.paytype.R.id.loadingView);
        ping_payStatus = (TextView) findViewById(com.talrolor.paytype.R.id.ping_payStatus);
        ping_buttonBottom = (TextView) findViewById(com.talrolor.paytype.R.id.ping_buttonBottom);
        ping_buttonReturn = (TextView) findViewById(com.talrolor.paytype.R.id.ping_buttonReturn);
        ping_buttonBottom.setOnClickListener(this);
        ping_buttonReturn.setOnClickListener(this);
        loadingView.startLoading();
        // The handler ignores the message code 1; only the 2000 ms delay matters, after which the
        // result replaces the loading state.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * The no-argument Handler binds to the thread that constructs the dialog, and that thread's
     * looper delivers the delayed message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ping_buttonReturn.setVisibility(View.VISIBLE);
            ping_buttonBottom.setVisibility(View.VISIBLE);
            // A status matching none of the four codes leaves the message unset and the loading
            // view without a result, though both buttons still appear.
            switch (status) {
                case PingppConstant.RESULT_PAY_SUCCESS:
                    loadingView.showResult(true);
                    ping_payStatus.setText("恭喜，您的订单已被接受！");
                    break;
                case PingppConstant.RESULT_PAY_CANCEL:
                    loadingView.showResult(false);
                    ping_payStatus.setText("支付失败");
                    break;
                case PingppConstant.RESULT_PAY_INVALID:
                    loadingView.showResult(false);
                    ping_payStatus.setText("支付失败");
                    break;
                case PingppConstant.RESULT_PAY_FAIL:
                    loadingView.showResult(false);
                    ping_payStatus.setText("支付失败");
                    break;
            }
        }
    };

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the button views are found in onCreate, which show
        // triggers; before that they are null.
        show(this);
    }

    private void show(PayStatusDialog mDialog) {
        // A null or empty label keeps the text the layout gives the button.
        if (!TextUtils.isEmpty(mDialog.buttonTopText)) {
            mDialog.ping_buttonReturn.setText(mDialog.buttonTopText);
        }
        if (!TextUtils.isEmpty(mDialog.buttonBottomText)) {
            mDialog.ping_buttonBottom.setText(mDialog.buttonBottomText);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The return button, which takes the top label, maps to clickButton1, and the bottom
        // button maps to clickButton2.
        if (i == com.talrolor.paytype.R.id.ping_buttonReturn) {
            // With no callback set, a tap does nothing, and Back or an outside touch cannot close
            // the dialog either.
            if (onButtonClick != null) {
                onButtonClick.clickButton1();
            }
        } else if (i == com.talrolor.paytype.R.id.ping_buttonBottom) {
            if (onButtonClick != null) {
                onButtonClick.clickButton2();
            }

        }
    }

    public interface onButtonClick {
        void clickButton1();

        void clickButton2();
    }

}
